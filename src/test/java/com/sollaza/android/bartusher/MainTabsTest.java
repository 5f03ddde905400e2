/*
 * Tests the launcher: each tab tag names the activity its intent starts, Stations is current on a
 * fresh start, and once QuickPlanner has run a new launcher opens on it.
 */
package com.sollaza.android.bartusher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.sollaza.android.bartusher.activity.ListFavoriteRoutes;
import com.sollaza.android.bartusher.activity.ListStations;
import com.sollaza.android.bartusher.activity.MainTabs;
import com.sollaza.android.bartusher.activity.QuickPlanner;
import com.sollaza.android.bartusher.activity.ShowMap2;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTabsTest extends BartTestBase {

	private static TabHost launch() {
		return Robolectric.buildActivity(MainTabs.class).setup().get().getTabHost();
	}

	private static Intent screenOf(TabHost tabs, String tag) {
		// Also asserts that the indicator text equals the tag, as MainTabs sets both from the
		// label.
		TabHost.TabSpec tab = shadowOf(tabs).getSpecByTag(tag);
		assertEquals(tag, shadowOf(tab).getIndicatorLabel());
		return shadowOf(tab).getContentAsIntent();
	}

	@Test
	public void launcherHoldsTheFourScreensAndReopensOnQuickPlannerOnceUsed() {
		TabHost tabs = launch();
		assertEquals("Stations", tabs.getCurrentTabTag());
		assertEquals(ListStations.class.getName(), screenOf(tabs, "Stations").getComponent().getClassName());
		assertEquals(ListFavoriteRoutes.class.getName(), screenOf(tabs, "Favorite Routes").getComponent().getClassName());
		assertEquals(ShowMap2.class.getName(), screenOf(tabs, "Map").getComponent().getClassName());
		Intent planner = screenOf(tabs, "QuickPlanner");
		assertEquals(QuickPlanner.class.getName(), planner.getComponent().getClassName());

		// Starting QuickPlanner with the tab's own intent stores it as the last active tab.
		Robolectric.buildActivity(QuickPlanner.class, planner).setup();
		// A fresh launcher reads that saved tag when it is created.
		assertEquals("QuickPlanner", launch().getCurrentTabTag());
	}
}
