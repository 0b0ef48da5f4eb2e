/*
 * Forwards play and stop calls to the other MediaPlayerManager singleton. It converts this
 * package's MediaPlayerCallback into that one's, so older callers need not change their callback
 * type.
 */
package other;

import android.content.Context;

/**
 * The old screens' entry to com.quanozo.task.media.MediaPlayerManager, which does the playing.
 */
public class MediaPlayerManager {

    /**
     * Built eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public int playFile(Context context, String path, final MediaPlayerCallback callback) {
        // Returns the wrapped manager's play id; keep it to pass to stop or stopOther later.
        return com.quanozo.task.media.MediaPlayerManager.getInstance().playFile(context, path,
                new com.quanozo.task.media.MediaPlayerCallback() {
                    @Override
                    public void OnCompletion() {
                        // A null callback is allowed, and completion is then ignored.
                        if (callback != null) {
                            callback.OnCompletion();
                        }
                    }
                });
    }

    public void stop(int playId) {
        com.quanozo.task.media.MediaPlayerManager.getInstance().stop(playId);
    }

    public void stopOther(int playId) {
        // Forwards the id unchanged; which players are affected is decided by the wrapped manager.
        com.quanozo.task.media.MediaPlayerManager.getInstance().stopOther(playId);
    }
}
