package com.sollaza.android.bartusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaza.android.bartusher.activity.ListStations;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class StationsTest extends BartTestBase {

	private ListStations open() {
		return Robolectric.buildActivity(ListStations.class).setup().get();
	}

	private int iconOf(ListStations screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.ListStations);
		TextView row = (TextView) list.getAdapter().getView(position, null, list);
		return shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	@Test
	public void favoritesMoveToTheTopWithTheirIconAndSurviveARestart() {
		ListStations screen = open();
		assertEquals(48, app().getStations().size());
		int richmond = app().getStations().indexOf("Richmond");
		screen.onContextItemSelected(contextItem(R.id.setFavorite, richmond));
		screen.onContextItemSelected(contextItem(R.id.setFavorite, app().getStations().indexOf("Ashby")));

		assertEquals("Richmond", app().getStations().get(0));
		assertEquals("ashb", app().getStationsAbbrev().get(1));
		assertEquals("Richmond", app().getStations().get(2 + richmond));
		assertEquals(R.drawable.icon_fav_rte_grey, iconOf(screen, 1));
		assertEquals(R.drawable.icon_fav_blank, iconOf(screen, 2));

		BartUsherApplication restarted = new BartUsherApplication();
		ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
				ClassParameter.from(Context.class, app().getBaseContext()));
		restarted.onCreate();
		assertEquals(app().getStations(), restarted.getStations());

		screen.onContextItemSelected(contextItem(R.id.clearFavorite, 0));
		assertEquals("Ashby", app().getStations().get(0));
		assertEquals(49, app().getStations().size());
		screen.onContextItemSelected(contextItem(R.id.clearAllFavorites, 5));
		assertEquals(48, app().getStations().size());
		assertFalse(app().getStations().get(0).equals("Ashby"));
	}

	@Test
	public void stationInfoOpensTheStationPage() {
		ListStations screen = open();
		screen.onContextItemSelected(contextItem(R.id.getStationInfo, app().getStations().indexOf("Embarcadero")));
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.bart.gov/stations/embr", intent.getDataString());
	}
}
