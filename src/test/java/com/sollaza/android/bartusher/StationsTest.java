/*
 * Tests the Stations list. Favorites lead the list with their icon and come back after a restart,
 * and tapping a station shows its departures, which refresh can fetch again. It also checks the
 * airport message sent with no request, the toasts for no network and no server, an error answer
 * shown in place, and the station-info page. Each tap runs the started requests before the newest
 * dialog is read.
 */
package com.sollaza.android.bartusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaza.android.bartusher.activity.ListStations;
import com.sollaza.android.bartusher.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.file.Files;
import java.nio.file.Path;

import bartapi.BartApiStandIn;

public class StationsTest extends BartTestBase {

	private ListStations open() {
		return Robolectric.buildActivity(ListStations.class).setup().get();
	}

	private int iconOf(ListStations screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.ListStations);
		TextView row = (TextView) list.getAdapter().getView(position, null, list);
		// Index 2 of the compound drawables is the right-hand one; the test compares the resource
		// it was made from.
		return shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	@Test
	public void favoritesMoveToTheTopWithTheirIconAndSurviveARestart() {
		ListStations screen = open();
		// With no favorites saved, the list is just the 48 stations.
		assertEquals(48, app().getStations().size());
		int richmond = app().getStations().indexOf("Richmond");
		screen.onContextItemSelected(contextItem(R.id.setFavorite, richmond));
		screen.onContextItemSelected(contextItem(R.id.setFavorite, app().getStations().indexOf("Ashby")));

		assertEquals("Richmond", app().getStations().get(0));
		// Ashby, added second, is second at the top, and its code sits at the same index in the
		// codes list.
		assertEquals("ashb", app().getStationsAbbrev().get(1));
		// Richmond also keeps its own place, moved down by the two favorites ahead of it.
		assertEquals("Richmond", app().getStations().get(2 + richmond));
		// Row 1 is a favorite and shows the grey icon; row 2 starts the full list and shows the
		// blank one.
		assertEquals(R.drawable.icon_fav_rte_grey, iconOf(screen, 1));
		assertEquals(R.drawable.icon_fav_blank, iconOf(screen, 2));

		BartUsherApplication restarted = new BartUsherApplication();
		// A second application on the same base context reads the same preferences, so its
		// onCreate rebuilds the list from what was saved.
		ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
				ClassParameter.from(Context.class, app().getBaseContext()));
		restarted.onCreate();
		assertEquals(app().getStations(), restarted.getStations());

		// Removing the top row drops Richmond, leaving one favorite ahead of the 48.
		screen.onContextItemSelected(contextItem(R.id.clearFavorite, 0));
		assertEquals("Ashby", app().getStations().get(0));
		assertEquals(49, app().getStations().size());
		// Clear all ignores the pressed row's position.
		screen.onContextItemSelected(contextItem(R.id.clearAllFavorites, 5));
		assertEquals(48, app().getStations().size());
		assertFalse(app().getStations().get(0).equals("Ashby"));
	}

	private AlertDialog tap(ListStations screen, String station) {
		ListView list = (ListView) screen.findViewById(R.id.ListStations);
		int position = app().getStations().indexOf(station);
		list.performItemClick(null, position, position);
		runTasks();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void tappingAStationShowsItsDeparturesAndRefreshFetchesThemAgain() {
		ListStations screen = open();
		AlertDialog departures = tap(screen, "Rockridge");
		assertEquals("Trains arriving at Rockridge", shadowOf(departures).getTitle().toString());
		String shown = shown((WebView) shadowOf(departures).getView());
		// Each destination line has the first train's minutes or Leaving, its car count in
		// parentheses, then the next trains' minutes.
		assertTrue(shown, shown.matches(".*Antioch<br><font color=\"white\">(\\d+m|Leaving) <font color=\"#F0E68C\">\\(10\\)</font>, \\d+m .*"));
		assertTrue(shown, shown.contains("Millbrae<br>"));
		// Departures ask with the lower-case code.
		assertEquals("http://api.bart.gov/api/etd.aspx?cmd=etd&orig=rock&key=YOUR_BART_API_KEY", bart.requests().get(0));

		// The negative button refreshes: it fetches again and the dialog stays open.
		departures.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runTasks();
		assertEquals(2, bart.requests().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// After a configuration change, taps still open departure dialogs.
		screen.onConfigurationChanged(screen.getResources().getConfiguration());
		assertEquals("Trains arriving at Ashby", shadowOf(tap(screen, "Ashby")).getTitle().toString());
	}

	@Test
	public void oaklandAirportAsksForNothingAndPointsToQuickPlanner() {
		AlertDialog departures = tap(open(), "Oakland Int'l Airport");
		assertTrue(shown((WebView) shadowOf(departures).getView()).contains(Constants.OAKL_REALTIME_SCHEDULE_MSG));
		assertEquals(0, bart.requests().size());
	}

	@Test
	public void withoutNetworkOrServerOnlyAToastTellsWhy() throws Exception {
		ListStations screen = open();
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes isNetworkAvailable false.
		shadowOf(network).setActiveNetworkInfo(null);
		// No dialog opens; the toast joins the dialog's title and the no-network message.
		assertNull(tap(screen, "Colma"));
		assertEquals("Trains arriving at Colma\n\n" + Constants.NETWORK_CONN_UNAVAILABLE, ShadowToast.getTextOfLatestToast());
		assertEquals(0, bart.requests().size());

		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// With the network back but the server stopped, the request fails and a blue toast names
		// the server.
		bart.stop();
		tap(screen, "Colma");
		assertEquals(Constants.BART_SERVER_UNAVAILABLE, ShadowToast.getTextOfLatestToast());
		assertEquals(Color.rgb(0, 0, 255), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
	}

	@Test
	public void anErrorAnswerIsShownAsTheDepartures() throws Exception {
		Path lines = Files.createTempFile("lines", ".txt");
		// This lines file lacks Fremont, so the server answers with an error.
		Files.writeString(lines, "Richmond-Millbrae|rich deln plza nbrk\n");
		useBart(new BartApiStandIn(STATIONS, lines));
		String shown = shown((WebView) shadowOf(tap(open(), "Fremont")).getView());
		// Unlike QuickPlanner's gold toast, here the error text appears in the departures dialog.
		assertTrue(shown, shown.contains(">Invalid orig station: frmt<br></font>"));
	}

	@Test
	public void stationInfoOpensTheStationPage() {
		ListStations screen = open();
		screen.onContextItemSelected(contextItem(R.id.getStationInfo, app().getStations().indexOf("Embarcadero")));
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Station info opens the station's page, addressed by its lower-case code.
		assertEquals("http://m.bart.gov/stations/embr", intent.getDataString());
	}
}
