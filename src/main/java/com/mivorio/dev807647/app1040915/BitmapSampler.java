/*
 * Picks a power-of-two decode subsampling factor from a bitmap's measured bounds. It first shrinks
 * the requested size to the static limits, which each fall back to 2048 when unset or
 * non-positive.
 */
package com.mivorio.dev807647.app1040915;

import android.graphics.BitmapFactory;

public final class BitmapSampler {

    static int maxWidth;
    static int maxHeight;

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        final int maxWidth = BitmapSampler.maxWidth > 0 ? BitmapSampler.maxWidth : 2048;
        final int maxHeight = BitmapSampler.maxHeight > 0 ? BitmapSampler.maxHeight : 2048;
        // Requested sizes are capped only when the limit is below 1024
        reqWidth = 1024 > maxWidth ? Math.min(reqWidth, maxWidth) : reqWidth;
        reqHeight = 1024 > maxHeight ? Math.min(reqHeight, maxHeight) : reqHeight;

        
        // Doubles the factor until both scaled sides fit. For example, 4000x3000 with 1000x1000
        // requested: 3000 exceeds 1000, then 1500 does, then 750 and 1000 fit, giving 4.
        while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
