/*
 * Checks that each of the four tab screens offers a Help menu item with id 1, and that choosing it
 * shows an alert with the shared help text.
 */
package com.sollaza.android.bartusher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.sollaza.android.bartusher.activity.ListFavoriteRoutes;
import com.sollaza.android.bartusher.activity.ListStations;
import com.sollaza.android.bartusher.activity.QuickPlanner;
import com.sollaza.android.bartusher.activity.ShowMap2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class HelpTest extends BartTestBase {

	@Test
	public void eachScreensMenuOpensItsHelp() {
		for (Class<? extends Activity> screenClass : Arrays.asList(ListStations.class, QuickPlanner.class, ListFavoriteRoutes.class,
				ShowMap2.class)) {
			Activity screen = Robolectric.buildActivity(screenClass).setup().get();
			RoboMenu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			assertEquals("Help", menu.findItem(1).getTitle());
			// Clears the dialog record so the latest dialog is this screen's help, not the
			// previous screen's.
			ShadowDialog.reset();
			// Goes through onOptionsItemSelected, so item id 1 must lead to dialog id 1.
			shadowOf(screen).clickMenuItem(1);
			AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(screen.getString(R.string.help_text), shadowOf(help).getMessage().toString());
		}
	}
}
