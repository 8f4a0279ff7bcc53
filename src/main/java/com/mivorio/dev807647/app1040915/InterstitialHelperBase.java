package com.mivorio.dev807647.app1040915;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the helpers that load and show one ad network's full-screen interstitial. The app calls
 * showInterstitial; the network's callbacks report back through onInterstitialClosed and
 * onInterstitialFailed.
 */
public abstract class InterstitialHelperBase {
    /**
     * The helper whose ad is on screen, or null.
     */
    static InterstitialHelperBase activeHelper;

    // The activity that showed the last ad; the next ad is loaded for it.
    private Activity activity;

    protected abstract boolean isPlatformEnabled();

    protected abstract int getAdType();

    protected abstract boolean isReadyToShow(Context context);

    protected abstract boolean loadInterstitial(Activity activity);

    protected abstract boolean show(Activity activity);

    protected abstract void releaseAd();

    protected abstract void onActivityDestroyed(Activity activity);

    public abstract String getName();

    /**
     * Shows the ad when one is ready and returns whether it is on screen. When none is ready,
     * nothing is shown and a new load starts.
     */
    public boolean showInterstitial(Activity activity) {
        this.activity = activity;
        if (!isReadyToShow(activity)) {
            loadInterstitial(activity);
            return false;
        }
        activeHelper = this;
        final boolean shown = show(activity);
        if (!shown) {
            activeHelper = null;
        }
        return shown;
    }

    /**
     * Called once the shown ad is dismissed: the next ad starts loading.
     */
    protected void onInterstitialClosed() {
        loadInterstitial(this.activity);
    }

    /**
     * Called when a load or show fails: this helper no longer has an ad on screen.
     */
    protected void onInterstitialFailed() {
        if (activeHelper == this) {
            activeHelper = null;
        }
    }
}
