/*
 * Single callback signalling that the user asked to navigate back.
 */
package cn.com.solvovex.mhsc.models.identify.listener;

public interface NavigationListener {
    void onBack();
}
