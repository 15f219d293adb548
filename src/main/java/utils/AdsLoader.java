/*
 * Keeps a single interstitial ad in a static field and reloads it after each close. showInter uses
 * it to gate a callback behind an ad when one is ready.
 */
package utils;

import android.util.Log;

import com.TELVIMEX.girlgame.App;
import com.TELVIMEX.girlgame.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsLoader {

public static InterstitialAd mInterstitialAd;

    /**
     * Each call builds a fresh ad object that replaces the previous one. The listener starts the
     * next load once an ad is closed.
     */
    public static void loadInter(){
        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(App.app);
// Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(App.app.getString(R.string.admob_interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("tag1","Ads faild to load inter");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("tag1","Ads inter closed");
                // Runs the callback stored by the latest showInter only after the user dismisses
                // the ad.
                if (callback != null)
                callback.onClick(true);
                loadInter();
            }
        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Drops the reference, so the next showInter runs its callback at once and starts a new load.
     */
    public static void finish()
    {
        if (mInterstitialAd != null)
        mInterstitialAd = null;
    }

    public static Callbacks.UCallback callback;
    /**
     * When an ad is loaded, cb runs after the ad closes. Otherwise cb runs right away, and a load
     * starts unless one is in progress.
     */
    public static void showInter(Callbacks.UCallback cb)
    {
        // A null ad means loadInter has not run yet or finish cleared it.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                callback =  cb;
                mInterstitialAd.show();
            } else {
                if (cb != null)
                cb.onClick(true);
                if (!mInterstitialAd.isLoading())
                loadInter();
            }
        } else {
            if (cb != null)
            cb.onClick(true);
            loadInter();
        }
    }





}
