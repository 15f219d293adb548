package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad listener: the events that the app overrides.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
