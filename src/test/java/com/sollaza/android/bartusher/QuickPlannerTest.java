/*
 * Tests QuickPlanner against the local BART server from BartTestBase. It covers request URLs built
 * from the chosen stations, time and mode, and trip dialogs with fare, legs and paging by Earlier
 * and Later. It also covers sharing, the error and same-station toasts, and reversed stations kept
 * in preferences. Helpers choose stations and a time the way a user would, press a button, run the
 * started requests, then read the newest dialog.
 */
package com.sollaza.android.bartusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaza.android.bartusher.activity.QuickPlanner;
import com.sollaza.android.bartusher.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import bartapi.BartApiStandIn;

public class QuickPlannerTest extends BartTestBase {

	private QuickPlanner open() {
		return Robolectric.buildActivity(QuickPlanner.class).setup().get();
	}

	/**
	 * Chooses both stations, then sets the time through the time picker's positive button so the
	 * screen takes it as a user's choice.
	 */
	private QuickPlanner open(String from, String to, int hour, int minute) {
		QuickPlanner screen = open();
		choose(screen, R.id.SpinnerDepartStation, from);
		choose(screen, R.id.SpinnerArriveStation, to);
		screen.findViewById(R.id.pickTime).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).onClick(null, DialogInterface.BUTTON_POSITIVE);
		return screen;
	}

	private void choose(QuickPlanner screen, int spinnerId, String station) {
		Spinner spinner = (Spinner) screen.findViewById(spinnerId);
		spinner.setSelection(app().getStations().indexOf(station));
		// Idling the main looper lets the spinner deliver its selection before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog press(QuickPlanner screen, int buttonId) {
		screen.findViewById(buttonId).performClick();
		// Runs the fetch the button started and what it posts back, so the dialog is ready to
		// read.
		runTasks();
		return ShadowDialog.getLatestDialog();
	}

	private Dialog pressInTrip(Dialog trip, int buttonId) {
		trip.findViewById(buttonId).performClick();
		runTasks();
		return ShadowDialog.getLatestDialog();
	}

	private static String trips(Dialog trip) {
		return shown((WebView) trip.findViewById(R.id.CustomDialogContent));
	}

	private static String today() {
		Calendar now = Calendar.getInstance();
		// Calendar months start at 0, hence the + 1; no part is zero-padded, as in the request's
		// date.
		return (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + "/" + now.get(Calendar.YEAR);
	}

	@Test
	public void departureTripsShowRouteFareTimeAndEveryLeg() {
		Dialog trip = press(open("Rockridge", "Embarcadero", 8, 0), R.id.getSchedule);
		// Departures use upper-case codes, today's date and a time with no space before AM, asking
		// one trip before and three after.
		assertEquals("http://api.bart.gov/api/sched.aspx?cmd=depart&orig=ROCK&dest=EMBR&date=" + today()
				+ "&time=08:00AM&b=1&a=3&key=YOUR_BART_API_KEY", bart.requests().get(0));
		assertEquals("Rockridge  to  Embarcadero\nFare: $2.70\nApprox Trip Time:  15 min",
				((TextView) trip.findViewById(R.id.CustomDialogTitle)).getText().toString());
		String trips = trips(trip);
		// One earlier trip and three later ones give 4 departures.
		assertEquals(4, trips.split("Depart: </font>Rockridge at").length - 1);
		// The 7:57 trip, before the chosen 8:00, is the one from b=1; each leg lists departure,
		// train, arrival and notes.
		assertTrue(trips, trips.contains("Rockridge at <font color=\"#CCFB5D\">7:57 AM</font><br>Board: <font color=\"#CCFB5D\">"
				+ "Millbrae</font> train<br><font color=\"#CCFB5D\">Arrive: </font>Embarcadero at <font color=\"#CCFB5D\">"
				+ "8:12 AM</font><br>Notes:  Bikes Allowed<br>"));
		assertTrue(trips, trips.contains("Rockridge at <font color=\"#CCFB5D\">8:42 AM"));
	}

	@Test
	public void arrivalTripsAskTwentyMinutesEarlierAndShowTheChangeOfLine() {
		QuickPlanner screen = open("Fremont", "Antioch", 9, 30);
		screen.findViewById(R.id.arriveRadioButton).performClick();
		Dialog trip = press(screen, R.id.getSchedule);
		assertTrue(bart.requests().get(0).contains("cmd=arrive&orig=FRMT&dest=ANTC&date="));
		// For arrivals the asked time is 20 minutes before the chosen one: 9:30 becomes 09:10 AM,
		// written with a space and sent without b or a.
		assertTrue(bart.requests().get(0).endsWith("&time=09:10 AM&key=YOUR_BART_API_KEY"));
		String trips = trips(trip);
		assertEquals(4, trips.split("Depart: </font>Fremont at").length - 1);
		assertEquals(4, trips.split("Arrive: </font>Antioch at").length - 1);
		// Eight notes for four trips means each trip has two legs, changing line between them.
		assertEquals(8, trips.split("Notes: ").length - 1);
		// The arrive choice is kept in the application's QuickPlanner state.
		assertEquals("arrive", app().getQpsArriveDepart());
	}

	@Test
	public void earlierAndLaterFetchOtherTripsAndSayWhenThereAreNone() {
		Dialog trip = press(open("Rockridge", "Embarcadero", 4, 0), R.id.getSchedule);
		String first = trips(trip);
		trip = pressInTrip(trip, R.id.getEarlier);
		// From 4:00 no earlier trips exist, so a toast says so and the dialog shows the same
		// words.
		assertEquals("No Earlier Trips Available at this time", ShadowToast.getTextOfLatestToast());
		assertTrue(trips(trip).startsWith("<html><body><font color=\"#CCFB5D\"><font color=\"#FFFFFF\"><br><b>No Earlier Trips"));
		// Earlier asks for four trips before the given time and none after.
		assertTrue(bart.requests().get(1).contains("&time=04:26 AM&b=4&a=0"));

		trip = pressInTrip(trip, R.id.getLater);
		// Later asks the reverse: none before and four after.
		assertTrue(bart.requests().get(2).contains("&time=05:13 AM&b=0&a=4"));
		assertNotEquals(first, trips(trip));
		assertTrue(trips(trip), trips(trip).contains("Rockridge at <font color=\"#CCFB5D\">5:27 AM"));
	}

	@Test
	public void laterPastMidnightAsksForTwelveAndSaysWhenNoneRemain() {
		Dialog trip = pressInTrip(press(open("Rockridge", "Embarcadero", 23, 59), R.id.getSchedule), R.id.getLater);
		// Past midnight the hour is written 12, not 00.
		assertTrue(bart.requests().get(1).contains("&time=12:28 AM&b=0&a=4"));
		assertEquals("No Later Trips Available at this time", ShadowToast.getTextOfLatestToast());
		assertTrue(trips(trip).contains("<b>No Later Trips Available at this time</b>"));
	}

	@Test
	public void shareSendsTheItineraryAndCloseCloses() {
		QuickPlanner screen = open("Rockridge", "Embarcadero", 8, 0);
		Dialog trip = pressInTrip(press(screen, R.id.getSchedule), R.id.shareTrip);
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/html", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("My BART Itinerary - Rockridge  to  Embarcadero  (on "));
		String text = share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.contains("Depart: Rockridge at 7:57 AM"));
		// The shared text names the app's page from getAppUrl after "Sent by".
		assertTrue(text, text.contains("Sent by\n" + app().getAppUrl()));
		// Sharing closes the trip dialog.
		assertFalse(trip.isShowing());

		trip = press(screen, R.id.getSchedule);
		assertTrue(trip.isShowing());
		trip.findViewById(R.id.closeView).performClick();
		assertFalse(trip.isShowing());
	}

	@Test
	public void anErrorAnswerGivesTheGoldToast() throws Exception {
		Path lines = Files.createTempFile("lines", ".txt");
		// This lines file has only one line, which lacks Fremont, so the server answers with an
		// error.
		Files.writeString(lines, "Richmond-Millbrae|rich deln plza nbrk dbrk ashb mcar 19th 12th woak embr mont\n");
		useBart(new BartApiStandIn(STATIONS, lines));
		press(open("Fremont", "Richmond", 8, 0), R.id.getSchedule);
		assertEquals(Constants.BART_API_UNAVAILABLE, ShadowToast.getTextOfLatestToast());
		// This error toast is gold, unlike the blue one StationsTest gets for an unreachable
		// server.
		assertEquals(Color.rgb(255, 223, 0), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
	}

	@Test
	public void reverseTripSwapsTheStationsWhichAreRemembered() {
		QuickPlanner screen = open("Ashby", "Colma", 8, 0);
		press(screen, R.id.reverseTrip);
		assertEquals("Colma", ((Spinner) screen.findViewById(R.id.SpinnerDepartStation)).getSelectedItem());
		assertEquals("Ashby", ((Spinner) screen.findViewById(R.id.SpinnerArriveStation)).getSelectedItem());
		// Reverse also rewrites the saved QuickPlanner state in preferences.
		assertEquals("Colma:::Ashby:::depart", app().getSharedPreferences(Constants.MY_FAVORITE_STATIONS_SHARED_PREF, 0)
				.getString(Constants.MY_QUICK_PLANNER_STATE, ""));
		// A newly opened screen starts from the saved departure station.
		assertEquals("Colma", ((Spinner) open().findViewById(R.id.SpinnerDepartStation)).getSelectedItem());
	}

	@Test
	public void sameDepartureAndArrivalStationOnlyWarns() {
		press(open("Fremont", "Fremont", 8, 0), R.id.getSchedule);
		assertEquals(Constants.SAME_STATION_MSG, ShadowToast.getTextOfLatestToast());
		// The same-station check comes before any network call.
		assertEquals(0, bart.requests().size());
	}
}
