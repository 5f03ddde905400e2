/*
 * Reads the saved tag from BartUsherApplication only after all tabs exist, since
 * setCurrentTabByTag can only find added tabs. A saved tag must equal a current label string to
 * match; with none saved, the first tab added stays current.
 */
package com.sollaza.android.bartusher.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.sollaza.android.bartusher.BartUsherApplication;
import com.sollaza.android.bartusher.R;

/**
 * The launcher: the four screens as tabs, each tagged with its label, opening on the last active tab.
 */
public class MainTabs extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		// Adding order sets the default: Stations, added first, is shown when no tag is saved.
		addTab(tabHost, R.string.tab_stations, ListStations.class);
		addTab(tabHost, R.string.tab_quickplanner, QuickPlanner.class);
		addTab(tabHost, R.string.tab_favorite_routes, ListFavoriteRoutes.class);
		addTab(tabHost, R.string.tab_map, ShowMap2.class);

		String lastActiveTab = ((BartUsherApplication) getApplication()).getLastActiveTab();
		if (lastActiveTab != null) {
			tabHost.setCurrentTabByTag(lastActiveTab);
		}
	}

	private void addTab(TabHost tabHost, int labelId, Class<?> screen) {
		String label = getString(labelId);
		// The tag is the label text, so a saved tag stops matching if that label string changes.
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(new Intent(this, screen)));
	}
}
