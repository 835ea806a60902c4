// Stand-in for k.a_2, the MD5 check listener of the app-update library (update.UpdateAppUtils)
// under its obfuscated name.
package k;

/**
 * Told whether a downloaded package passed its MD5 check.
 */
public interface a_2 {

    void a(boolean isMd5Right);
}
