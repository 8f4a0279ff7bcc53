/*
 * Shows a string-array list in a RecyclerView with a divider decoration, and uses one Facebook
 * interstitial helper for every row tap. onCreate switches the "facebook" provider on, builds the
 * helper and starts its first load, so an ad can be ready by the first tap. onDestroy hands the
 * helper the activity before the framework tears it down. Menu items go to NavigationHelper first
 * and reach the framework only when it returns false.
 */
package com.mivorio.dev807647.app1040915;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start: a list of entries with dividers. Tapping an entry shows an interstitial ad.
 */
public class MainActivity extends AppCompatActivity {
    FacebookInterstitialHelper interstitialHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Done before the helper is built and loads, since a load with the provider switched off
        // starts nothing.
        AdProviderRegistry.getInstance().setEnabled("facebook", true);
        interstitialHelper = new FacebookInterstitialHelper(getString(R.string.facebook_interstitial_id));
        interstitialHelper.loadInterstitial(this);

        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this));
        list.setAdapter(new EntryAdapter(getResources().getStringArray(R.array.entries)));
    }

    @Override
    protected void onDestroy() {
        interstitialHelper.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    private final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] entries;

        EntryAdapter(String[] entries) {
            this.entries = entries;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // The listener is set once per created view, not per bind, and ignores the position:
            // every row shows the same interstitial, or starts a load when none is ready.
            view.setOnClickListener(v -> interstitialHelper.showInterstitial(MainActivity.this));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * The cast holds because simple_list_item_1 inflates a TextView root.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(entries[position]);
        }

        @Override
        public int getItemCount() {
            return entries.length;
        }
    }
}
