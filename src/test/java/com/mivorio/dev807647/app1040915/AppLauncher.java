/*
 * Runs the single Robolectric test below from a plain main method, printing the action bar title,
 * the entry rows and the menu titles of a fully set-up MainActivity. main prints each failure's
 * trace, then exits 0 on success and 1 otherwise.
 */
package com.mivorio.dev807647.app1040915;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity in its host, Robolectric, as the launcher does, and prints what it shows:
 * mvn -B -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        final Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        final RecyclerView list = activity.findViewById(R.id.list);
        // Only rows already laid out are children, so entries that do not fit on screen are not
        // printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  entry: " + ((TextView) list.getChildAt(i)).getText());
        }
        // The menu is read from the toolbar serving as the action bar, which onCreateOptionsMenu
        // filled during setup.
        final Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  menu item: " + menu.getItem(i).getTitle());
        }
    }
}
