/*
 * Persists and uploads LogRecords. saveLog runs on a background executor and writes the record as
 * a one-element JSON array, Base64-encoded, into a file under the app's logs directory named by
 * the record number. When asked, it also uploads that file. A successful upload deletes the file
 * and then uploads the first file still in the directory, so leftover logs are sent one at a time
 * until none remain.
 */
package com.quanozo.business.watchdog.pojo;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.util.ApplicationHolder;
import com.quanozo.sdk.util.Executors;
import com.quanozo.sdk.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class Log {

    private final static SimpleDateFormat sSimpleDateFormat = new
            SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private com.quanozo.sdk.helper.Log mLog = com.quanozo.sdk.helper.Log.DEFAULT("WatchDog");
    /**
     * The yyyyMMdd day of creation, which Logger uses as the day for record numbering.
     */
    private String date;

    public static Log create() {
        Log log = new Log();
        log.date = sSimpleDateFormat.format(new Date());
        return log;
    }

    public String getDate() {
        return date;
    }

    public void upload(LogRecord logRecord) {
        saveLog(logRecord, true);
    }

    public void saveLog(final LogRecord logRecord, final boolean post) {
        Executors.exec(new Runnable() {
            @Override
            public void run() {
                File path = new File(ApplicationHolder.getContext().getFilesDir(), "logs");
                if (path.exists() || path.mkdir()) {
                    // Files are named by record number, so each save of the same record overwrites
                    // the same file instead of adding a new one.
                    File file = new File(path, logRecord.getNum());
                    try {
                        if (file.exists() || file.createNewFile()) {
                            String str = new Gson().toJson(logRecord);
                            str = "[" + str + "]";
                            FileWriter writer = new FileWriter(file);
                            str = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
                            writer.write(str);
                            writer.close();
                            // With post false this is only a checkpoint kept on disk for a later
                            // upload.
                            if (post) {
                                upload(file);
                            }
                        } else {
                            mLog.e("can not create log file:" + file.getPath());
                            // If the file cannot be created, every file in the logs directory is
                            // deleted.
                            for (File f : path.listFiles()) {
                                f.delete();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void upload(final File file) {
        try {
            String data = FileUtils.readFromFile(file);
            // Files hold Base64 text, so it is decoded back to JSON before upload. The file path
            // travels in the request params so the callback knows which file to delete.
            data = new String(Base64.decode(data, Base64.DEFAULT));
            EllaTask.fetchData(null,
                    new EllaParam().extra("file", file.getPath())
                            .print()
                            .uploadLogs(data),
                    new SimpleCallback<EllaBean>() {
                        @Override
                        public void onDataReady(@NonNull EllaBean bean, Map<String, String> params) {
                            File f = new File(params.get("file"));
                            f.delete();
                            f = new File(ApplicationHolder.getContext().getFilesDir(), "logs");
                            File[] arr = f.listFiles();
                            // Continues with the next remaining file, though the order listFiles
                            // returns is not defined.
                            if (arr != null && arr.length > 0) {
                                Log.this.upload(arr[0]);
                            }
                        }
                    });
        } catch (NullPointerException | IllegalArgumentException e) {
            // If reading or decoding throws, the file is deleted so it is not tried again.
            file.delete();
        }
    }
}
