package com.mivorio.dev807647.app1040915;

/**
 * Identifies the ad network behind an InterstitialHelperBase.
 */
public final class AdTypes {
    public static final int FACEBOOK = 1;
}
