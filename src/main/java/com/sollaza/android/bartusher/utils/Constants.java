/*
 * Collects the app's shared constants: separators, message texts shown to users, BART API URL
 * templates, and the key names used for stored preferences. The URL templates carry @@-prefixed
 * tokens in place of query values such as stations, date, time and trip counts. Two station lists
 * are plain mutable static fields rather than constants.
 */
package com.sollaza.android.bartusher.utils;

import java.util.ArrayList;

public class Constants {

	// Constants - General
	public static final String DELIMITER = ":::";
	/**
	 * Twenty spaces long.
	 */
	public static final String SEPARATOR = "                    ";
	/**
	 * The word "to" with two spaces on each side.
	 */
	public static final String TO_DELIMITER = "  to  ";

	public static final String DEPARTURE = "DEPARTURE";
	public static final String ARRIVAL = "ARRIVAL";
	public static final String ERROR = "ERROR";
	/**
	 * When a QuickPlannerTrip's notes equal this text, its toString returns three non-breaking
	 * spaces in place of the trip details.
	 */
	public static final String EMPTY_TRIP = "EMPTY";
	public static final int NUM_OF_FAVORITE_STATIONS = 10;
	public static final int NUM_OF_FAVORITE_ROUTES = 15;

	public static final int NUM_OF_STATIONS = 48;
	/**
	 * These two lists are neither final nor initialized here, so they stay null until some code
	 * assigns them.
	 */
	public static ArrayList<String> STATIONS;
	public static ArrayList<String> STATIONS_ABBREV;

	// Constants - BART Info, Email, Feedback
	public static final String FEEDBACK_EMAIL_ADDR = "feedback@bartusher.example";
	public static final String FEEDBACK_EMAIL_SUBJECT = "Feedback";
	public static final String FEEDBACK_EMAIL_MSG = "<br><br>Regards,<br>BartUsher User";
	public static final String SHARE_ITINERARY_EMAIL_SUBJECT = "My BART Itinerary - ";
	public static final String SHARE_ITINERARY_EMAIL_MSG = "<br><br>Sent by<br>";

	/**
	 * Starts with "&" so it can be appended to a URL that already has a query string.
	 */
	public static final String BART_API_KEY = "&key=YOUR_BART_API_KEY";
	public static final String BART_USHER_ERROR = "Updates are temporarily unavailable.";
	public static final String REAL_TIME_UPDATES_UNAVAILABLE = "Real-time updates are not available from the BART System at this time. Try using the QuickPlanner instead.";
	/**
	 * Shares its text with BART_USHER_ERROR, so users see the same message for both.
	 */
	public static final String REAL_TIME_BART_ERROR = BART_USHER_ERROR;
	public static final String BART_API_UNAVAILABLE = "Experiencing issues with the BART API.  Instead try using the Trip Planner at \nhttps://www.bart.gov/planner instead";
	public static final String BART_SERVER_UNAVAILABLE = "Experiencing issues with retrieving information from the BART system";
	public static final String NULL_OR_EMPTY_RESPONSE = "Unable to retrieve this information";
	public static final String NETWORK_CONN_UNAVAILABLE = "Unable to retrieve information as network connection is not available.";
	public static final String SAME_STATION_MSG = "The departure and arrival station is the same. Please change one of them.";
	public static final String BT_SAME_STATION_MSG = "The Leaving From, Backtrack To and Destination stations all need to be different. Please change them accordingly.";
	/**
	 * Joined into one sentence at compile time.
	 */
	public static final String OAKL_REALTIME_SCHEDULE_MSG = "Real time departures are not available for the "
			+ "Oakland Int'l Airport Line. Please use Quick Planner instead.";

	/**
	 * Holds three error texts, one per failure, each beginning with the same prefix.
	 */
	public static final String[] BART_API_ERROR = { "An exception has occurred: The remote server returned an error: (502) Bad Gateway.",
			"An exception has occurred: Object reference not set to an instance of an object.",
			"An exception has occurred: The remote server returned an error: (500) Internal Server Error." };

	// Constants - BART API URLs
	public static final String REAL_TIME_ESTIMATES_URL = "http://api.bart.gov/api/etd.aspx?cmd=etd&orig=";

	/**
	 * Takes station, date and time tokens, plus trip counts through the b and a parameters.
	 */
	public static final String LIST_FAVORITE_ROUTE_URL = "http://api.bart.gov/api/sched.aspx?cmd=depart&orig=@@DEPARTURE&dest=@@ARRIVAL&date=@@DATE&time=@@TIME&b=@@BTRIPS&a=@@ATRIPS";
	/**
	 * Same query as the route template above, minus the date and time, so those tokens are not
	 * needed.
	 */
	public static final String LIST_FAVORITE_ROUTE_NOW_URL = "http://api.bart.gov/api/sched.aspx?cmd=depart&orig=@@DEPARTURE&dest=@@ARRIVAL&b=@@BTRIPS&a=@@ATRIPS";
	/**
	 * Takes a time but no date token.
	 */
	public static final String BACK_TRACK_PLANNER_URL = "http://api.bart.gov/api/sched.aspx?cmd=depart&time=@@TIME&orig=@@DEPARTURE&dest=@@ARRIVAL&b=@@BTRIPS&a=@@ATRIPS";

	public static final String ELEVATOR_INFO_URL = "http://api.bart.gov/api/bsa.aspx?cmd=elev";
	/**
	 * Ends with a slash, so whatever is appended becomes the last segment of the path.
	 */
	public static final String GET_STATION_INFO_URL = "http://m.bart.gov/stations/";

	public static final String QUICK_PLANNER_URL = "http://api.bart.gov/api/sched.aspx?cmd=@@ARRIVEDEPART&orig=@@DEPARTURE&dest=@@ARRIVAL&date=@@DATE&time=@@TIME&b=@@BTRIPS&a=@@ATRIPS";
	/**
	 * Fixes the command to arrive and carries no trip-count parameters.
	 */
	public static final String QUICK_PLANNER_URL_ARRIVE = "http://api.bart.gov/api/sched.aspx?cmd=arrive&orig=@@DEPARTURE&dest=@@ARRIVAL&date=@@DATE&time=@@TIME";

	public static final String ADVISORIES_URL = "http://api.bart.gov/api/bsa.aspx?cmd=bsa";

	// Constants - HTTP connections
	public static final int HTTP_STATUS_OK = 200;

	public static final String MY_FAVORITE_STATIONS_SHARED_PREF = "BartUsherSharedPref";
	public static final String MY_QUICK_PLANNER_STATE = "QuickPlannerState";
	public static final String MY_LAST_ACTIVE_TAB = "LastActiveTab";

	public static final String MY_FAVORITE_STATIONS = "MyFavStns";
	public static final String MY_FAVORITE_ROUTES = "MyFavRoutes";
}
