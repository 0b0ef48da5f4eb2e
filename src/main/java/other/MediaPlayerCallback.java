/*
 * Callback interface with one no-argument OnCompletion hook.
 */
package other;

public interface MediaPlayerCallback {
    void OnCompletion();
}
