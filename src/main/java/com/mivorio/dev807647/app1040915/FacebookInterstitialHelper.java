package com.mivorio.dev807647.app1040915;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Wraps one Facebook InterstitialAd. The time the load was requested plus 45 minutes is stored in
 * shared preferences, and an ad past that time is destroyed instead of shown.
 */
public final class FacebookInterstitialHelper extends InterstitialHelperBase {
    private String adId = null;

    // ---------------------------------------------------------------------------------------------
    // Behavior properties
    // ---------------------------------------------------------------------------------------------
    private final String prefsName = "com.mivorio.dev807647.app1040915.fan_interstitial";
    /**
     * This prefs name and key must match the literals repeated in the static clearExpiration and
     * isExpired. The stored value is load time plus 1000*60*45 = 2,700,000 ms.
     */
    private final String expirationKey = "fanInterstitialAdExpiration";
    // Default ad expiration of 45 minutes (in milliseconds)
    private final long expirationMillis = 1000l * 60l * 45l; // ms, sec, min

    // Full-screen ad
        InterstitialAd ad;
    // Was our interstitial ad loaded?
        boolean loaded;

    public FacebookInterstitialHelper(String adId) {
        this.adId = adId;
    }

    @Override
    protected boolean isPlatformEnabled() {
        return AdProviderRegistry.getInstance().isEnabled("facebook");
    }

    @Override
    protected int getAdType() {
        return AdTypes.FACEBOOK;
    }

    // Check to see if we are ready to show an interstitial
    @Override
    protected boolean isReadyToShow(Context context) {
        // Any ad not yet reported loaded is destroyed here, including one whose load is still
        // running. Its expiration is cleared so nothing stale carries over.
        if (this.ad != null) {
            if (loaded && this.ad.isAdLoaded()) {
                if (!isExpired(context))
                    return true;
                releaseAd();
                clearExpiration(context);
            }
            else {
                releaseAd();
                clearExpiration(context);
            }
        }
        return false;
    }

    // Method to initialize the interstitial
    @Override
    protected boolean loadInterstitial(Activity activity) {
        // Leaves the current ad untouched when there is no activity or the platform is off.
        if (activity == null || !isPlatformEnabled())
            return false;

        // Unload any old ad that might exist.
        releaseAd();
        // Clearing first means the old ad's expiry cannot apply to the new one.
        clearExpiration(activity.getApplicationContext());


        this.ad = new InterstitialAd(activity, this.adId); //and place it in memory

        if (this.ad != null) {
            this.ad.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    // Releasing and dropping the active helper before notifying means the
                    // dismissed ad cannot be shown again.
                    releaseAd();
                    InterstitialHelperBase.activeHelper = null;

                    onInterstitialClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                    // isReadyToShow then returns false. The stored expiration stays until the next
                    // check or load clears it.
                    releaseAd();
                    onInterstitialFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Make sure we are loading the ad we think we are

                    if (FacebookInterstitialHelper.this.ad == null || ad != FacebookInterstitialHelper.this.ad) {
                        // Callbacks from a released or replaced ad are ignored, so a late load
                        // cannot mark the current ad loaded.
                        return;
                    }

                    loaded = true;
                    // Ad was loaded, but not shown.
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            // The load runs asynchronously; true below means a load was started, and readiness
            // arrives via onAdLoaded. The expiry counts from here, so load time uses up part of
            // the 45 minutes.
            this.ad.loadAd();
            SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(
                    this.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(this.expirationKey, System.currentTimeMillis() + this.expirationMillis);
            editor.apply();
        }

        if(ad != null){
            return true;
        }

        return false;
    }

    // Display the interstitial on screen
    @Override
    protected boolean show(Activity context) {
        boolean isOk = false;

                if (isPlatformEnabled()) {
                if (!isExpired(context.getApplicationContext())) {
                    if (this.ad != null && this.ad.isAdLoaded()) {
                        isOk = this.ad.show();
                    }
                } else {
                    releaseAd();
                    clearExpiration(context.getApplicationContext());
                }
            }


        return isOk;
    }

    @Override
    protected void releaseAd() {
        // Be sure to destroy the ad.
        if (this.ad != null) {
            this.ad.destroy();
            this.ad = null;
        }
        // Reset even when no ad exists, so the flag never outlives its ad.
        this.loaded = false;
    }

    @Override
    protected void onActivityDestroyed(Activity activity) {
        // Unload any old ad that might exist.
        releaseAd();
    }


    @Override
    public String getName() {
        return "facebook";
    }

    private static void clearExpiration(Context context){
        SharedPreferences pref = context.getSharedPreferences("com.mivorio.dev807647.app1040915.fan_interstitial",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // -1 means "no expiration"; isExpired never treats it as expired.
        edit.putLong("fanInterstitialAdExpiration", -1l);
        edit.apply();
    }

    private static boolean isExpired(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.mivorio.dev807647.app1040915.fan_interstitial",
                Context.MODE_PRIVATE);
        long expiration = prefs.getLong("fanInterstitialAdExpiration", -1);
        long now = System.currentTimeMillis();

        // Strictly after: with expiration 1,000, now 1,000 is not expired and 1,001 is. The value
        // is shared by every instance in the app.
        return expiration > -1 && now > expiration;
    }
}
