/*
 * Loads station names and codes from resources into Constants. Restores favorites, QuickPlanner
 * choices and the last tab from one SharedPreferences file, and hands the lists to the screens.
 * Each list is saved joined by Constants.DELIMITER after every change and split again on reading.
 * Changing favorite stations leaves the stations list as it is; refreshStationsList must be called
 * to put the favorites back at its top.
 */
package com.sollaza.android.bartusher;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sollaza.android.bartusher.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the station lists, the favorites and the QuickPlanner choices shared by all screens, and
 * keeps the favorites and choices in SharedPreferences. The adapters hold the lists returned here,
 * so the refresh methods rebuild them in place.
 */
public class BartUsherApplication extends Application {

	/**
	 * Kept parallel with stationsAbbrev: index i in both lists is one station's name and its code.
	 */
	private final List<String> stations = new ArrayList<String>();
	private final List<String> stationsAbbrev = new ArrayList<String>();
	private final List<String> favoriteStations = new ArrayList<String>();
	private final List<String> favoriteRoutes = new ArrayList<String>();

	// QuickPlanner choices: depart station, arrive station, "depart" or "arrive"
	private String[] qpsState;
	/**
	 * Null until onCreate, so every method below relies on onCreate having run.
	 */
	private SharedPreferences prefs;

	@Override
	public void onCreate() {
		super.onCreate();
		// The station arrays must be in Constants before the default QuickPlanner state reads the
		// first two names and before refreshStationsList looks up codes by index.
		Constants.STATIONS = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.stations)));
		Constants.STATIONS_ABBREV = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.stations_abbrev)));

		prefs = getSharedPreferences(Constants.MY_FAVORITE_STATIONS_SHARED_PREF, MODE_PRIVATE);
		favoriteStations.addAll(readList(Constants.MY_FAVORITE_STATIONS));
		// With nothing saved, the state is the first two stations and "depart"; the split gives
		// three entries, which the getters read at 0, 1 and 2.
		qpsState = prefs.getString(Constants.MY_QUICK_PLANNER_STATE,
				Constants.STATIONS.get(0) + Constants.DELIMITER + Constants.STATIONS.get(1) + Constants.DELIMITER + "depart")
				.split(Constants.DELIMITER);
		// Runs after favoriteStations is filled, so saved favorites lead the list from the start.
		refreshStationsList();
		refreshFavoriteRouteList();
	}

	private List<String> readList(String key) {
		String saved = prefs.getString(key, "");
		// An empty string maps to an empty list because splitting "" gives one empty entry, which
		// would read as a nameless favorite.
		return saved.isEmpty() ? new ArrayList<String>() : Arrays.asList(saved.split(Constants.DELIMITER));
	}

	private void saveList(String key, List<String> list) {
		// An empty list joins to "", which readList turns back into an empty list; an entry that
		// held the delimiter would come back as several entries.
		prefs.edit().putString(key, TextUtils.join(Constants.DELIMITER, list)).apply();
	}

	public List<String> getStations() {
		return stations;
	}

	public List<String> getStationsAbbrev() {
		return stationsAbbrev;
	}

	public List<String> getFavoriteStations() {
		return favoriteStations;
	}

	public List<String> getFavoriteRoutes() {
		return favoriteRoutes;
	}

	public void addFavoriteStation(String station) {
		addFavorite(favoriteStations, Constants.MY_FAVORITE_STATIONS, Constants.NUM_OF_FAVORITE_STATIONS, station);
	}

	public void removeFavoriteStation(String station) {
		// Removes the first equal entry; an absent station changes nothing, but the list is still
		// saved.
		favoriteStations.remove(station);
		saveList(Constants.MY_FAVORITE_STATIONS, favoriteStations);
	}

	public void removeAllFavoriteStations() {
		favoriteStations.clear();
		saveList(Constants.MY_FAVORITE_STATIONS, favoriteStations);
	}

	/**
	 * Favorite stations first, then all stations; the codes list stays parallel to the names.
	 */
	public void refreshStationsList() {
		stations.clear();
		stationsAbbrev.clear();
		for (String favorite : favoriteStations) {
			stations.add(favorite);
			// Each favorite must be a name in Constants.STATIONS, since its code is taken at the
			// same index. For example, favorites Richmond and Ashby give Richmond, Ashby, then
			// every name, so each favorite is listed twice.
			stationsAbbrev.add(Constants.STATIONS_ABBREV.get(Constants.STATIONS.indexOf(favorite)));
		}
		stations.addAll(Constants.STATIONS);
		stationsAbbrev.addAll(Constants.STATIONS_ABBREV);
	}

	public void addFavoriteRoute(String route) {
		addFavorite(favoriteRoutes, Constants.MY_FAVORITE_ROUTES, Constants.NUM_OF_FAVORITE_ROUTES, route);
	}

	private void addFavorite(List<String> favorites, String key, int most, String favorite) {
		// A duplicate is dropped without saving or notice, and so is a new favorite once most are
		// held.
		if (!favorites.contains(favorite) && favorites.size() < most) {
			favorites.add(favorite);
			saveList(key, favorites);
		}
	}

	public void removeFavoriteRoute(String route) {
		favoriteRoutes.remove(route);
		saveList(Constants.MY_FAVORITE_ROUTES, favoriteRoutes);
	}

	public void removeAllFavoriteRoutes() {
		favoriteRoutes.clear();
		saveList(Constants.MY_FAVORITE_ROUTES, favoriteRoutes);
	}

	public void refreshFavoriteRouteList() {
		favoriteRoutes.clear();
		// Refills the same list object from preferences so adapters holding it see the result;
		// because each change is saved at once, this matches what was in memory.
		favoriteRoutes.addAll(readList(Constants.MY_FAVORITE_ROUTES));
	}

	public String getQpsDepartStn() {
		return qpsState[0];
	}

	public void setQpsDepartStn(String station) {
		saveQpsState(0, station);
	}

	public String getQpsArriveStn() {
		return qpsState[1];
	}

	public void setQpsArriveStn(String station) {
		saveQpsState(1, station);
	}

	public String getQpsArriveDepart() {
		return qpsState[2];
	}

	public void setQpsArriveDepart(String arriveDepart) {
		saveQpsState(2, arriveDepart);
	}

	private void saveQpsState(int index, String value) {
		qpsState[index] = value;
		// The whole state (departure, arrival, mode) is rewritten on every change, not just the
		// entry that changed.
		prefs.edit().putString(Constants.MY_QUICK_PLANNER_STATE, TextUtils.join(Constants.DELIMITER, qpsState)).apply();
	}

	public String getLastActiveTab() {
		// Null until a tab has been saved; MainTabs then keeps its first tab.
		return prefs.getString(Constants.MY_LAST_ACTIVE_TAB, null);
	}

	public void setLastActiveTab(String tab) {
		prefs.edit().putString(Constants.MY_LAST_ACTIVE_TAB, tab).apply();
	}

	/**
	 * The app's page, given under "Sent by" in a shared itinerary.
	 */
	public String getAppUrl() {
		return "http://market.android.com/details?id=" + getPackageName();
	}
}
