/*
 * Unpacks the downloaded zips of a book's resource chain on a background executor and records the
 * install. install starts an Installer only when the book's code is not already in progress. The
 * Installer walks the chain from the head resource, unzips each resource that needs it from its
 * temp path into its install path, and deletes the zip. It then writes bookInfo.json and
 * book_data.json as Gson JSON into the book's install folder. Complete receives the head resource
 * and whether no exception escaped, and the book code is then released.
 */
package com.quanozo.business.book.download;

import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.util.Executors;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class InstallManager {
    public static final String BOOK_INFO = "bookInfo.json";
    public static final String BOOK_DATA = "book_data.json";
    /**
     * Book codes with an Installer queued or running; every read and change synchronizes on this
     * list, install adds a code and Installer.run removes it when it ends.
     */
    private static final List<String> sOngoing = new ArrayList<>();

    private static class Installer implements Runnable {
        ReaderResource mResource;
        Complete mComplete;

        Installer(ReaderResource resource, Complete complete) {
            mResource = resource;
            mComplete = complete;
        }

        @Override
        public void run() {
            try {
                ReaderResource resource = mResource;
                // Walks the whole chain from the head. A resource that is already installed or has
                // no downloaded zip is skipped, so a chain with nothing to unzip still reaches the
                // info files below.
                do {
                    if (!resource.needInstall()) {
                        resource = resource.nextResource;
                        continue;
                    }
                    File installPath = resource.getInstallPath();
                    try {
                        File tempFile = new File(ReaderResource.getTempPath(resource));
                        unzip(tempFile.getPath(), installPath.getPath());
                        // The zip is removed only after a full unzip, which makes needInstall
                        // false for this resource from then on.
                        deleteIfExist(tempFile);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed unzip removes the partly filled install path. The error then
                        // ends the install, so the info files below are not written.
                        deleteIfExist(installPath);
                        throw e;
                    }
                    resource = resource.nextResource;
                } while (resource != null);

                File bookInstallDir = BookManager.getBookInstallDirAsFile(mResource.book.getBookCode());
                BookLocalInfo bookInfo = new BookLocalInfo();
                bookInfo.bookCode = mResource.book.getBookCode();
                bookInfo.resourceVersion = mResource.book.getBookResourceVersion();
                bookInfo.readerVersion = mResource.book.getBookReaderVersion();
                // write catches its own IOException, so a failed write here leaves the success
                // flag below unchanged.
                write(new File(bookInstallDir, BOOK_INFO), bookInfo);
                write(new File(bookInstallDir, BOOK_DATA), mResource.book);
                // success is false when anything above throws, a per-resource unzip included.
                mComplete.onComplete(mResource, true);
            } catch (Exception e) {
                e.printStackTrace();
                mComplete.onComplete(mResource, false);
            } finally {
                // Runs on success and failure alike, so the same book can be installed again by a
                // later call.
                synchronized (sOngoing) {
                    sOngoing.remove(mResource.book.getBookCode());
                }
            }
        }
    }

    /**
     * The check and the add sit under one lock, so two calls for the same book start one
     * Installer; the second call returns at once and its Complete is never called.
     */
    static void install(ReaderResource resource, Complete complete) {
        synchronized (sOngoing) {
            if (!sOngoing.contains(resource.book.getBookCode())) {
                sOngoing.add(resource.book.getBookCode());
                Executors.exec(new Installer(resource, complete));
            }
        }
    }

    /**
     * Serializes obj with a fresh Gson and replaces the file's contents. An IOException is printed
     * and dropped, and nothing is written when the file can neither be found nor created.
     */
    private static void write(File dest, Object obj) {
        try {
            if (dest.exists() || dest.createNewFile()) {
                FileWriter fw = new FileWriter(dest);
                fw.write(new Gson().toJson(obj));
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    interface Complete {
        void onComplete(ReaderResource resource, boolean success);
    }

    /**
     * 解压Zip文件至dest目录下,自动处理多级目录
     *
     * @param zipFile 需解压的文件
     * @param dest    需解压的目录
     * @throws Exception
     */
    public static void unzip(String zipFile, String dest) throws Exception {
        File dir = new File(dest);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("can not create dest folder: " + dest);
        }
        // Canonical form resolves .. and links, so each entry's canonical path can be compared
        // against it.
        String destPath = dir.getCanonicalPath();
        // 该对象读取zip文件
        ZipFile zis = new ZipFile(zipFile);
        ZipEntry entry;
        Enumeration<? extends ZipEntry> entries = zis.entries();
        // 循环读取zip文件的每一个文件进行解压
        while (entries.hasMoreElements()) {
            entry = entries.nextElement();
            String entryName = entry.getName();
            // Backslash separators become forward slashes so such entries create nested folders
            // instead of flat names.
            entryName = entryName.replace("\\", "/");
            // The name is turned back into ISO-8859-1 bytes and decoded again as GB2312.
            byte[] zipMsg = entryName.getBytes("8859_1");
            entryName = new String(zipMsg, "GB2312");
            // 在指定的解压目录下创建文件
            File file = new File(dest, entryName);
            String filePath = file.getCanonicalPath();
            // An entry must resolve to dest itself or to something under it, otherwise the unzip
            // stops. The added separator keeps dest /data/book from accepting /data/book2/a.png.
            if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                throw new IllegalStateException("entry is outside of dest folder: " + entryName);
            }
            //创建文件目录
            File fileDir = file.getParentFile();
            // 文件夹已存在不继续创建，并不会报错
            if (!fileDir.exists() && !fileDir.mkdirs()) {
                throw new IllegalStateException("can not create folder: " + fileDir.getPath());
            }
            // 文件夹已存在不继续创建，并不会报错
            if (entry.isDirectory()) {
                if (!file.exists() && !file.mkdir()) {
                    throw new IllegalStateException("can not create folder: " + file.getPath());
                }
                continue;
            }
            if (!file.exists() && !file.createNewFile()) {
                throw new IllegalStateException("can not create file: " + file.getPath());
            }
            // 建立一个输入流
            byte[] buffer = new byte[1048576];
            InputStream is = zis.getInputStream(entry);
            int len;
            // 创建一个输出流
            FileOutputStream ops = new FileOutputStream(file);
            // 开始解压
            while ((len = is.read(buffer)) != -1) {
                ops.write(buffer, 0, len);
            }
            // 关闭流
            ops.close();
            is.close();
        }
    }

    /**
     * Deletes depth first, children before their folder, because File.delete fails on a non-empty
     * directory; a failed delete is logged, not thrown.
     */
    private static void deleteIfExist(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File child : children) {
                    deleteIfExist(child);
                }
            }
            if (!file.delete()) {
                Log.se("failed to delete file: " + file.getPath());
            }
        }
    }
}
