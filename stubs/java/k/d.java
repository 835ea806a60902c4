// Stand-in for k.d, the download listener of the app-update library (update.UpdateAppUtils) under
// its obfuscated name.
package k;

/**
 * Told how the download of a new package goes.
 */
public interface d {

    void onStart();

    /** Progress, in percent. */
    void a(int progress);

    void onFinish();

    void onError(Throwable throwable);
}
