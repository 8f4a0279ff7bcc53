/*
 * Checks BitmapSampler.calculateInSampleSize on fake decode bounds, including its static size
 * caps; the @After step puts the caps back to 0 so one test's caps do not carry into the next.
 */
package com.mivorio.dev807647.app1040915;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Test;

public class BitmapSamplerTest {
    private static int sample(int width, int height, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return BitmapSampler.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    @After
    public void unsetCaps() {
        BitmapSampler.maxWidth = 0;
        BitmapSampler.maxHeight = 0;
    }

    @Test
    public void halvesUntilBothSidesFit() {
        // Doubling from 1 to 4 brings 4000x3000 to 1000x750, the first size with both sides within
        // 1000x1000; 800x600 already fits, giving 1.
        assertEquals(4, sample(4000, 3000, 1000, 1000));
        assertEquals(1, sample(800, 600, 1000, 1000));
    }

    @Test
    public void capsBelow1024LimitTheRequestedSize() {
        BitmapSampler.maxWidth = 500;
        // With maxWidth 500, 4000/8 = 500 is the first width within it, so 8; below, with
        // maxHeight 300, 3000/8 = 375 is too tall but 3000/16 = 187 fits, so 16.
        assertEquals(8, sample(4000, 3000, 1000, 1000));
        assertEquals(32, sample(4000, 3000, 200, 200));
        BitmapSampler.maxWidth = 1024;
        BitmapSampler.maxHeight = 300;
        assertEquals(16, sample(4000, 3000, 1000, 1000));
    }
}
