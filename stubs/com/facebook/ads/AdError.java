// Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here): see README.
package com.facebook.ads;

/**
 * Why an ad failed to load, handed to InterstitialAdListener.onError.
 */
public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
