package com.mivorio.dev807647.app1040915;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Carries out the navigation that NavigationHelper.handleMenuItem dispatches.
 */
final class ActivityNavigator {

    /**
     * Brings the home activity to the front, closing those above it. Returns false, starting
     * nothing, when activity_000_classes does not list it.
     */
    static boolean navigateHome(AppCompatActivity activity) {
        final String homeClass = NavigationHelper.findActivityClass(activity, "MainActivity");
        if (homeClass.isEmpty()) {
            return false;
        }
        final Intent intent = new Intent().setClassName(activity, homeClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }

    static boolean showAbout(AppCompatActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
