package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Mobile Ads SDK's initialisation status; the app reads nothing from it.
 */
public interface InitializationStatus {
}
