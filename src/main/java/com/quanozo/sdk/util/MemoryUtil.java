/*
 * Reports storage and memory sizes from the platform. Most methods ask StatFs for the block counts
 * of a path and multiply them by the block size, giving bytes. getRemainSize turns the data
 * directory figure into MB, and getTotalSize instead reads total RAM in kB from the first line of
 * /proc/meminfo.
 */
package com.quanozo.sdk.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 内存管理类
 *
 */

public class MemoryUtil {
    //获取磁盘可用空间 单位MB
    public static long getRemainSize() {

        // Integer division rounds down; e.g. 1,572,864,000 free bytes / 1024 / 1024 gives 1500.
        return getAvailSpace(Environment.getDataDirectory().getAbsolutePath()) / 1024 / 1024;
    }

    private static long getAvailSpace(String path) {

        StatFs statFs = new StatFs(path);

        // The long getters keep the block product in 64 bits, so large volumes do not overflow as
        // two int values would.
        final long availableBlocks = statFs.getAvailableBlocksLong();
        final long blockSize = statFs.getBlockSizeLong();

        return availableBlocks * blockSize;
    }

    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            return blockSize * availableBlocks;
        } else {
            // 0 stands for no mounted external storage, the same value a full volume would give.
            return 0;
        }
    }

    /**
     * 检查外存可用
     */
    public static boolean externalMemoryAvailable() {
        // Any state other than mounted, including mounted read-only, counts as unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 系统总内存
     */
    public static long getTotalSize() {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalMemorySize = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path), 8);
            String line;

            // Only the first line is read, as that is the one holding the total.
            if ((line = br.readLine()) != null) {
                firstLine = line;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (firstLine != null) {
            // 获得系统总内存，单位是KB
            int begin = firstLine.indexOf(':');
            int end = firstLine.indexOf('k');
            // Takes the text between the colon and the first 'k'; for "MemTotal:    3876512 kB"
            // begin is 8 and the trimmed "3876512" is parsed as kB.
            totalMemorySize = Integer.parseInt(firstLine
                    .substring(begin + 1, end).trim());
        }
        // Stays 0 when the file could not be opened or was empty.
        return totalMemorySize;
    }

    /**
     * 系统内存剩余
     */
    public static long getAvailableInternalMemorySize() {
        // Measures free bytes on the file system holding /data/data via StatFs.
        File path = new File("/data/data");
        StatFs stat = new StatFs(path.getPath());
        long availableBlocks = stat.getAvailableBlocksLong();
        long blockSize = stat.getBlockSizeLong();
        return availableBlocks * blockSize;
    }

    /**
     * 系统总内存
     */
    public static long getTotalInternalMemorySize() {
        File path = new File("/data/data");
        StatFs stat = new StatFs(path.getPath());
        // Block count is the volume's total, so this gives the capacity of that file system in
        // bytes.
        long totalBlocks = stat.getBlockCountLong();
        long blockSize = stat.getBlockSizeLong();
        return totalBlocks * blockSize;
    }
}
