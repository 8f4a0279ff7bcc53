/*
 * Resolves a short activity name to a fully qualified class name using resource string arrays, and
 * routes two menu items to ActivityNavigator.
 */
package com.mivorio.dev807647.app1040915;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Provides helper functions for working with navigation.
 */
final class NavigationHelper {


    /**
     * Compares names case-insensitively and returns an empty string when nothing matches. A match
     * is prefixed with the package name and a dot.
     */
    static String findActivityClass(Context context, String activityName) {
        String activityClass = "";
        // Only one array resource is listed here. The break leaves just the inner loop, so a later
        // array could still overwrite an earlier match.
        int[] arrIdentifiers = new int[]{R.array.activity_000_classes};
        for (int i = 0; i < arrIdentifiers.length; i++) {
            int arrIdentifier = arrIdentifiers[i];
            String[] arrClasses = context.getResources().getStringArray(arrIdentifier);
            for (String strClass : arrClasses) {
                if (strClass.equalsIgnoreCase(activityName)) {
                    activityClass = context.getPackageName()+'.'+strClass;
                    break;
                }
            }
        }
        return activityClass;
    }

    /**
     * Returns ActivityNavigator's result for the home and about items, and false for any other
     * item so the caller can handle it.
     */
    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Handler for home button
            return ActivityNavigator.navigateHome(activity);
        }
        if (itemId == R.id.about) {
            // Application specific about handler
            return ActivityNavigator.showAbout(activity);
        }
        return false;
    }


}
