/*
 * Wraps FileDownloader behind one shared instance: getInstance creates it on first use, and start
 * turns a DownloadTaskData into a library task that carries the data's tag, target and listener.
 * The wifi switch is kept in SPSaveManager under one key, so it lasts across runs and each start
 * reads it afresh.
 */
package control;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import util.SPSaveManager;

/**
 * Starts plain file downloads (such as an app update) with FileDownloader and keeps the user's
 * "download over wifi only" switch (jinwifi), which every download it starts obeys.
 */
public class FileDownloadControl {

    private static final String KEY_JINWIFI = "jinwifi";

    private static FileDownloadControl sInstance;

    public static FileDownloadControl getInstance() {
        if (sInstance == null) {
            // The check inside the class lock repeats the outer one, so two threads that both saw
            // null still create only one instance.
            synchronized (FileDownloadControl.class) {
                if (sInstance == null) {
                    sInstance = new FileDownloadControl();
                }
            }
        }
        return sInstance;
    }

    /**
     * True when downloads may only run over wifi. Stored in the app preferences.
     */
    public boolean isJinwifi() {
        return SPSaveManager.getInstance().getBoolean(KEY_JINWIFI);
    }

    public void setJinwifi(boolean jinwifi) {
        SPSaveManager.getInstance().setBoolean(KEY_JINWIFI, jinwifi);
    }

    public void start(DownloadTaskData data) {
        // Setup runs on every start with the context from AppControl, so no separate init call has
        // to come first.
        FileDownloader.setup(AppControl.getInstance().getContext());
        // The wifi flag is read while the task is built, so switching it later doesn't change
        // tasks already started. With pathAsDirectory true, FileDownloader takes path as a folder
        // and names the file itself.
        FileDownloader.getImpl().create(data.url)
                .setPath(data.path, data.pathAsDirectory)
                .setTag(data.what)
                .setWifiRequired(isJinwifi())
                .setListener(data.listener)
                .start();
    }

    /**
     * One download: a tag naming it (what), where from, where to (a file, or a folder when
     * pathAsDirectory), and who hears its progress.
     */
    public static class DownloadTaskData {
        /**
         * There are no getters: only FileDownloadControl reads these private final fields, which
         * Java permits for a nested class.
         */
        private final String what;
        private final String url;
        private final String path;
        private final boolean pathAsDirectory;
        private final FileDownloadListener listener;

        public DownloadTaskData(String what, String url, String path, boolean pathAsDirectory, FileDownloadListener listener) {
            this.what = what;
            this.url = url;
            this.path = path;
            this.pathAsDirectory = pathAsDirectory;
            this.listener = listener;
        }
    }
}
