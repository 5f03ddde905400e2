/*
 * Tests the Favorite Routes screen against BartTestBase's local BART server. A route saved from
 * QuickPlanner appears in the list and in preferences, and tapping a route fetches its trips and
 * pages back with Earlier until none remain. The context menu removes one route or all of them.
 */
package com.sollaza.android.bartusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaza.android.bartusher.activity.ListFavoriteRoutes;
import com.sollaza.android.bartusher.activity.QuickPlanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class FavoriteRoutesTest extends BartTestBase {

	private ListFavoriteRoutes open() {
		return Robolectric.buildActivity(ListFavoriteRoutes.class).setup().get();
	}

	@Test
	public void aRouteSavedInQuickPlannerIsListedAndKept() {
		ListFavoriteRoutes screen = open();
		// After a configuration change the screen must still show the application's route list,
		// which the count below checks.
		screen.onConfigurationChanged(screen.getResources().getConfiguration());
		QuickPlanner planner = Robolectric.buildActivity(QuickPlanner.class).setup().get();
		((Spinner) planner.findViewById(R.id.SpinnerArriveStation)).setSelection(app().getStations().indexOf("Walnut Creek"));
		// Lets the spinner deliver its selection before the route is saved.
		shadowOf(Looper.getMainLooper()).idle();
		planner.findViewById(R.id.saveFavorite).performClick();
		// A route is the two station names joined by two spaces, "to" and two spaces.
		String route = app().getQpsDepartStn() + "  to  Walnut Creek";
		assertEquals("Route: " + route + " saved as Favorite", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) screen.findViewById(R.id.ListFavRoutes)).getAdapter().getCount());
		// Re-reading from preferences shows the route was saved, not only kept in memory.
		app().refreshFavoriteRouteList();
		assertEquals(Arrays.asList(route), app().getFavoriteRoutes());
	}

	@Test
	public void tappingARouteShowsItsTripsFromNowAndEarlierOnesDownToTheFirst() {
		app().addFavoriteRoute("Rockridge  to  Embarcadero");
		ListFavoriteRoutes screen = open();
		((ListView) screen.findViewById(R.id.ListFavRoutes)).performItemClick(null, 0, 0);
		runTasks();
		Dialog trip = ShadowDialog.getLatestDialog();
		// A favorite route asks with lower-case codes and no date or time, for one trip before and
		// three after.
		assertEquals("http://api.bart.gov/api/sched.aspx?cmd=depart&orig=rock&dest=embr&b=1&a=3&key=YOUR_BART_API_KEY",
				bart.requests().get(0));
		assertEquals("Rockridge  to  Embarcadero\nFare: $2.70\nApprox Trip Time:  15 min",
				((TextView) trip.findViewById(R.id.CustomDialogTitle)).getText().toString());
		String trips = shown((WebView) trip.findViewById(R.id.CustomDialogContent));
		// One trip before plus three after gives 4 departure lines.
		assertEquals(4, trips.split("Depart: </font>Rockridge at").length - 1);

		// At most 40 presses of Earlier, stopping once the no-earlier toast appears, so the loop
		// ends even if it never does.
		for (int i = 0; i < 40 && !"No Earlier Trips Available at this time".equals(ShadowToast.getTextOfLatestToast()); i++) {
			trip.findViewById(R.id.getEarlier).performClick();
			runTasks();
			// Request 0 was the first fetch, so press i is request i + 1; each asks for four
			// earlier trips and none after.
			assertTrue(bart.requests().get(i + 1).endsWith("&b=4&a=0&key=YOUR_BART_API_KEY"));
		}
		assertEquals("No Earlier Trips Available at this time", ShadowToast.getTextOfLatestToast());
		assertTrue(shown((WebView) trip.findViewById(R.id.CustomDialogContent)).contains("<b>No Earlier Trips"));
	}

	@Test
	public void removingOneRouteOrAllOfThem() {
		app().addFavoriteRoute("Ashby  to  Colma");
		app().addFavoriteRoute("Fremont  to  Richmond");
		app().addFavoriteRoute("Orinda  to  Balboa Park");
		ListFavoriteRoutes screen = open();
		ListView list = (ListView) screen.findViewById(R.id.ListFavRoutes);

		// Position 1 is the second route added, Fremont to Richmond.
		screen.onContextItemSelected(contextItem(R.id.clearFavoriteRoute, 1));
		assertEquals(Arrays.asList("Ashby  to  Colma", "Orinda  to  Balboa Park"), app().getFavoriteRoutes());
		assertEquals(2, list.getAdapter().getCount());
		app().refreshFavoriteRouteList();
		assertEquals(2, app().getFavoriteRoutes().size());

		// Clear all removes every route whatever row was pressed.
		screen.onContextItemSelected(contextItem(R.id.clearAllFavoriteRoutes, 0));
		assertEquals(0, list.getAdapter().getCount());
		app().refreshFavoriteRouteList();
		assertEquals(0, app().getFavoriteRoutes().size());
	}
}
