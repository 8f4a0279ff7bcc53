// Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here): see README.
package com.facebook.ads;

/**
 * An ad, as handed to the listener's callbacks.
 */
public interface Ad {
}
