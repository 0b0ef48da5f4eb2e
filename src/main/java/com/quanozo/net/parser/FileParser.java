/*
 * Saves an HTTP body stream to the path stored in extras under FILE_PATH and returns that File.
 * The bytes go to a sibling file with a .tmp suffix, which is renamed onto the target only after
 * the whole stream has been copied. A missing path fails before any file is touched.
 */
package com.quanozo.net.parser;

import com.quanozo.sdk.error.Error;
import com.quanozo.sdk.error.ErrorFactory;
import com.quanozo.sdk.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 将接收的Http流保存在本地文件
 */
public class FileParser implements Parser {

    public static final String FILE_PATH = "parser.FILE_PATH";

    @Override
    public Object parse(InputStream inputStream, Map<String,String> extras, long total) throws ParseException {
        String filePath = extras.get(FILE_PATH);
        if (filePath == null) throw new ParseException(new Error(-1300, "file path is null"));

        File targetFile = new File(filePath);
        File tmpFile = new File(targetFile.getParentFile(), targetFile.getName() + ".tmp");

        FileOutputStream fileOutputStream = null;
        try {
            // A tmp file left by an earlier run is removed first so that createNewFile can
            // succeed.
            if (tmpFile.exists() && !tmpFile.delete()) throw new ParseException(ErrorFactory.parseFailed("failed to delete tmp file:" + tmpFile.getPath()));

            if (!tmpFile.createNewFile()) throw new ParseException(ErrorFactory.parseFailed("failed to create file:" + tmpFile.getPath()));

            fileOutputStream = new FileOutputStream(tmpFile);

            byte[] buffer = new byte[8096];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            if (!tmpFile.renameTo(targetFile))
                throw new ParseException(ErrorFactory.parseFailed("failed to rename file:" + tmpFile.getPath()));
        } catch (IOException e) {
            // A failure while creating, reading or writing is raised as a ParseException, and the
            // tmp file stays on disk.
            throw new ParseException(ErrorFactory.getError(e));
        } finally {
            // Only the output stream is closed here; the input stream is left to the caller.
            com.quanozo.sdk.util.IOUtil.close(fileOutputStream);
        }
        return targetFile;
    }
}
