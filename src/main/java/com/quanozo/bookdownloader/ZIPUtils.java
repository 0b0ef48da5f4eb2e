/*
 * Extracts the entries of a zip archive into a target directory using the Apache Ant zip classes,
 * so entry names are decoded with a chosen charset, GBK by default. Before anything is written,
 * the canonical path of each entry is checked to stay inside the output directory. Directories are
 * created, and files are copied through one shared buffer. Progress goes to an optional
 * ZIPcallback: a running count of written files, capped below 100, then 100 once the archive has
 * been closed without error.
 */
package com.quanozo.bookdownloader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

class ZIPUtils {

    /**
     * Requires srcPath to be an existing regular file. A null or empty outpath means the archive's
     * own directory, and a null or empty charset means GBK.
     */
    public static void decompress(String srcPath, String outpath, String charset ,ZIPcallback callback)
            throws FileNotFoundException, ZipException, IOException{
    	InputStream in = null;
		OutputStream out = null;
		/** 要解压的文件 */
        File zipFile = new File(srcPath);
        if(!zipFile.isFile())                  //判斷file存不存在
        {
        	throw new FileNotFoundException("要解压的文件不存在");
        }
        /** 如果没有输出路径设置，默认解压到文件所在的目录 */
        if (outpath == null || "".equals(outpath))
        {
            outpath = zipFile.getParent();
        }
        /** 解压目录的规范路径 */
        String outCanonical = new File(outpath).getCanonicalPath();
        // The trailing separator keeps the prefix test exact: without it, an output directory of
        // /data/book would also accept /data/book2/x.
        if (!outCanonical.endsWith(File.separator))
        {
            outCanonical = outCanonical + File.separator;
        }
        /** 默认时GBK编码 */
        String gbk = "GBK";
        if(charset != null && !"".equals(charset))
        {
        	gbk = charset;
        }
        /** 生成zipfile对象 */
        ZipFile file = new ZipFile(zipFile, gbk);
        try {
        /** 获得zipfile中每一个文件元数据 */
        Enumeration<ZipEntry> entries = file.getEntries();
        // One 1 KB buffer is reused for every entry.
        byte[] buff = new byte[1024];         //设置缓冲区
        // Counts only written files. Directory entries and unwritable files hit continue before
        // the increment, so they never advance progress.
        int index = 0;
        /** 遍历zipfile中的所有内容，生成目录 */
        while (entries.hasMoreElements()) 
        {
            ZipEntry entry = entries.nextElement();
            File entryFile = new File(outpath + File.separator + entry.getName());
            String entryCanonical = entryFile.getCanonicalPath();
            // An entry is accepted if its canonical path lies under the output directory, or if it
            // is the output directory itself (for example a "./" entry). A name like "../x"
            // resolves outside it and aborts the whole extraction with a ZipException.
            if (!entryCanonical.startsWith(outCanonical)
                    && !(entryCanonical + File.separator).equals(outCanonical))
            {
                file.close();
                throw new ZipException("解压路径超出目标目录: " + entry.getName());
            }
            /** 文件是目录（文件夹） */
            if (entry.getName().endsWith(File.separator))
            {
            	entryFile.mkdirs();
            	continue;
            }else
            {
            	/** 文件不是目录 */
            	if(!entryFile.getParentFile().exists())
            	{
            		entryFile.getParentFile().mkdirs();
            	}
            	// createNewFile leaves an existing file in place; the FileOutputStream opened
            	// below then truncates it before the copy.
            	entryFile.createNewFile();
            	/** 文件不可写 */
            	if(!entryFile.canWrite())
            	{
            		continue;
            	}
            	try
            	{
            		/** 获取文件内容的输入流 */
            		in = new BufferedInputStream(file.getInputStream(entry));
            		/** 写入文件的输出流 */
            		out = new BufferedOutputStream(new FileOutputStream(entryFile));
            		/** 写入文件 */
            		int readNum = 0;
            		while((readNum = in.read(buff)) != -1)
            		{
            			out.write(buff, 0, readNum);
            		}
            	}finally
            	{
            		// Only errors from closing are caught and logged. A read or write failure
            		// during the copy still propagates out of decompress.
            		try
            		{
            			if (null != in)
                        {
                            in.close();
                            in = null;
                        }
                        if (null != out)
                        {
                            out.flush();
                            out.close();
                            out = null;
                        }
            		}
            		catch(Exception e)
            		{
                        DownloadLogcat.e("201805171738",e.toString());
            		}
            	}
            }
            /** 以已解压的文件数作为进度，最多回调到99 */
            if (index >= 0 && index < 100 && callback != null)
            {
                // The first written file reports 0. With three files the callback sees 0, 1, 2 and
                // then the final 100; after 100 files it stays silent until the end.
                callback.callback(index);
            }
            index++;
        }
        } finally {
            file.close();
        }
        // Reached only when every entry succeeded and the archive was closed; any exception skips
        // the 100.
        if( callback!=null){
            callback.callback(100);
        }


        System.gc();


    }


    /**
     * zip回调
     */
    public interface ZIPcallback{
        /**
         * Receives the progress value: from 0 to 99 during extraction, then 100.
         */
        void callback(int progress);
    }
}
