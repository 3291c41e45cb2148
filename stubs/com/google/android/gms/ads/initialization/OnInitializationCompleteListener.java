/*
 * Stand-in for the mobile ads SDK, which no registry here serves. There is no ad server: a load is
 * answered later on the main thread as the SDK answers, with a placeholder and no network.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
