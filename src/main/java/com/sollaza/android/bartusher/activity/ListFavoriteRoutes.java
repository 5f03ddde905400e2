/*
 * Shows the favorite routes and, when one is tapped, fetches its trip schedule over HTTP in a
 * background task, parses the XML reply and shows fare, travel time and trips in an options
 * dialog. A tap or dialog button sets selectedRoute, the trip counts and the date/time fields,
 * which getFavoriteRouteSchedule turns into a request URL. The task packs the parsed fields into
 * one delimited string that onPostExecute splits back apart before calling showDialog(30).
 * firstLeg, lastLeg and noTripsAvailable are written by the background task and read by the dialog
 * code. The context menu removes one or all favorites and then refreshes the list.
 */
package com.sollaza.android.bartusher.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollaza.android.bartusher.R;
import com.sollaza.android.bartusher.adapter.ListFavoriteRoutesAdapter;
import com.sollaza.android.bartusher.domain.FavoriteRouteLeg;
import com.sollaza.android.bartusher.utils.Constants;
import com.sollaza.android.bartusher.utils.Utils;
import com.sollaza.android.bartusher.view.CustomDialog;
import com.sollaza.android.bartusher.xmlhandler.FavoriteRouteHandler2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ListFavoriteRoutes extends BaseActivity {
	private final static String TAG = ListFavoriteRoutes.class.getSimpleName();

	/**
	 * Static field assigned the current instance at the end of onCreate; it keeps pointing at
	 * whichever instance was created last.
	 */
	public static ListFavoriteRoutes self;
	/**
	 * Fare, travel time and trip display text taken from the last successful response; the options
	 * dialog and the share action read them.
	 */
	private String itineraryFare;
	private String itineraryTime;
	private String itineraryResult;

	/**
	 * First and last legs of the most recent parsed response; they seed the earlier/later requests
	 * and reveal when a new response repeats the previous one.
	 */
	private FavoriteRouteLeg firstLeg;
	private FavoriteRouteLeg lastLeg;

	/**
	 * Trip counts before and after the requested time, put into the URL; the pairs 4/0 and 0/4
	 * also tell onPrepareDialog whether earlier or later trips were asked for.
	 */
	private int beforeTrips;
	private int afterTrips;
	/**
	 * The values "today" and "now" select the URL template without a date and time.
	 */
	private String tripDate;
	private String tripTime;

	private String selectedRoute;

	/**
	 * Set by the background task when a repeated request returns the same legs; onPrepareDialog
	 * reads it and resets it.
	 */
	private boolean noTripsAvailable;
	private ListFavoriteRoutesAdapter listAdapter;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_favorite_routes);

		listView = (ListView) findViewById(R.id.ListFavRoutes);

		listAdapter = new ListFavoriteRoutesAdapter(this);
		listView.setAdapter(listAdapter);
		// Long-pressing a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A tap resets the request to the default window: one trip before and three after,
				// starting from now.
				selectedRoute = getMyApp().getFavoriteRoutes().get(position);
				beforeTrips = 1;
				afterTrips = 3;
				tripDate = "today";
				tripTime = "now";
				noTripsAvailable = false;
				getFavoriteRouteSchedule();
			}
		});

		self = this;
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu_listfavoriteroutes, menu);
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The long-pressed row position indexes the app's favorite list, as in onItemClick.
		selectedRoute = getMyApp().getFavoriteRoutes().get(info.position);

		switch (item.getItemId()) {
		case R.id.clearFavoriteRoute:
			getMyApp().removeFavoriteRoute(selectedRoute);
			break;
		case R.id.clearAllFavoriteRoutes:
			getMyApp().removeAllFavoriteRoutes();
			break;
		default:
			return super.onContextItemSelected(item);

		}
		// The app's list is rebuilt first, then the adapter is notified so the rows show the
		// removal.
		getMyApp().refreshFavoriteRouteList();
		refreshFavoriteRoutes();
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new layout's list takes over the adapter, the tap listener and the context menu.
		AdapterView.OnItemClickListener onTap = listView.getOnItemClickListener();
		setContentView(R.layout.list_favorite_routes);
		listView = (ListView) findViewById(R.id.ListFavRoutes);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(onTap);
		registerForContextMenu(listView);
	}

	public void refreshFavoriteRoutes() {
		listAdapter.notifyDataSetChanged();
		// Scrolls back to the top after every refresh.
		listView.setSelection(0);
	}

	private View.OnClickListener customDialogButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Every button closes the options dialog first; getEarlier and getLater start a new
			// request whose result reopens it through showDialog(30).
			dismissDialog(30);
			switch (v.getId()) {
			case R.id.shareTrip: {
				String subject = Constants.SHARE_ITINERARY_EMAIL_SUBJECT + selectedRoute + "  (on " + tripDate + ")";
				// The body repeats the subject, then adds the trip display text and the app link.
				String body = Constants.SHARE_ITINERARY_EMAIL_SUBJECT + selectedRoute + "  (on " + tripDate + ")" + " <br><br>" + itineraryResult + Constants.SHARE_ITINERARY_EMAIL_MSG + getMyApp().getAppUrl();
				Intent intent = Utils.sendMail("", subject, body);
				startActivity(intent);
				break;
			}
			case R.id.getEarlier:
				if (firstLeg != null) {
					tripDate = firstLeg.getOriginTimeDate();
					// Spaces are removed from the leg's time before Utils.adjustTime parses it
					// together with the date.
					tripTime = firstLeg.getOriginTimeMin().replace(" ", "");
					// The time is shifted by -1 from the earliest shown trip, and the request asks
					// for four trips before and none after it.
					Calendar calRequestedTrip = Utils.adjustTime(tripDate, tripTime, -1);
					tripTime = Utils.getCalendarTime(calRequestedTrip);
					tripDate = Utils.getCalendarDate(calRequestedTrip);
					beforeTrips = 4;
					afterTrips = 0;
					noTripsAvailable = false;
					getFavoriteRouteSchedule();
				} else {
					Utils.showToast(getApplicationContext(), "No trips returned in the earlier response");
				}
				break;
			case R.id.getLater:
				if (lastLeg != null) {
					tripDate = lastLeg.getOriginTimeDate();
					tripTime = lastLeg.getOriginTimeMin().replace(" ", "");
					// The same steps as getEarlier, shifted by +1 from the last shown trip, asking
					// for no trips before and four after.
					Calendar cal = Utils.adjustTime(tripDate, tripTime, 1);
					tripTime = Utils.getCalendarTime(cal);
					tripDate = Utils.getCalendarDate(cal);
					beforeTrips = 0;
					afterTrips = 4;
					noTripsAvailable = false;
					getFavoriteRouteSchedule();
				} else {
					Utils.showToast(getApplicationContext(), "No trips returned in the earlier response");
				}
				break;
			case R.id.closeView:
				// Clearing the legs stops the next route's first response from being compared with
				// this route's trips.
				firstLeg = null;
				lastLeg = null;
				break;
			}
		}
	};

	// Dialog ids: 1 = help, 2 = progress, 30 = trip options
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			return createHelpDialog();
		case 30:
			return new CustomDialog(this, customDialogButtonListener);
		case 2:
			// Progress dialog shown while the schedule downloads; onPostExecute dismisses it.
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Please Wait");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			return progressDialog;
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			break;
		case 30:
			dialog.setTitle("Options for the selected route on  " + tripDate);
			// When the flag is set, the 4/0 pair means an earlier search returned the same trips
			// and 0/4 means a later one did; a notice is added in front of the trips and the flag
			// is reset so it shows only once.
			String disp = itineraryResult;
			if (noTripsAvailable) {
				if (afterTrips == 0 && beforeTrips == 4) {
					Utils.showToast(getApplicationContext(), "No Earlier Trips Available at this time");
					disp = "<br><b>No Earlier Trips Available at this time</b><br>" + itineraryResult;
				} else if (afterTrips == 4 && beforeTrips == 0) {
					Utils.showToast(getApplicationContext(), "No Later Trips Available at this time");
					disp = "<br><b>No Later Trips Available at this time</b><br>" + itineraryResult;
				}
				noTripsAvailable = false;
			}
			((CustomDialog) dialog).setDisplayContent("<font color=\"#FFFFFF\">" + disp + "</font><br>", selectedRoute + "\n" + itineraryFare + "\n" + itineraryTime);
			break;
		case 2:
			((ProgressDialog) dialog).setMessage("Retrieving schedule.....");
			break;
		}
	}

	public void getFavoriteRouteSchedule() {
		if (isNetworkAvailable()) {
			FavoriteRoutesAsyncTask favoriteRoutesAsyncTask = new FavoriteRoutesAsyncTask();

			// selectedRoute must contain Constants.TO_DELIMITER. The trimmed departure and arrival
			// names are looked up in the station list, and that index is reused in the
			// abbreviation list, so the two lists must be in the same order.
			String[] routeStations = selectedRoute.split(Constants.TO_DELIMITER);
			int depart = getMyApp().getStations().indexOf(routeStations[0].trim());
			int arrival = getMyApp().getStations().indexOf(routeStations[1].trim());

			String sURL = "";
			// If either value is still a default, the "now" template is used and the other value
			// is ignored.
			if (tripDate.equals("today") || tripTime.equals("now")) {
				sURL = Constants.LIST_FAVORITE_ROUTE_NOW_URL;
				sURL = sURL.replaceFirst("@@DEPARTURE", getMyApp().getStationsAbbrev().get(depart));
				sURL = sURL.replaceFirst("@@ARRIVAL", getMyApp().getStationsAbbrev().get(arrival));
			} else {
				sURL = Constants.LIST_FAVORITE_ROUTE_URL;
				sURL = sURL.replaceFirst("@@DATE", tripDate);
				sURL = sURL.replaceFirst("@@TIME", tripTime);
				sURL = sURL.replaceFirst("@@DEPARTURE", getMyApp().getStationsAbbrev().get(depart));
				sURL = sURL.replaceFirst("@@ARRIVAL", getMyApp().getStationsAbbrev().get(arrival));
			}

			// The trip counts are filled in for both templates.
			sURL = sURL.replaceFirst("@@BTRIPS", "" + beforeTrips);
			sURL = sURL.replaceFirst("@@ATRIPS", "" + afterTrips);

			// The progress dialog opens before the task starts and closes in onPostExecute.
			showDialog(2);
			// The API key is appended to the finished URL.
			favoriteRoutesAsyncTask.execute(sURL + Constants.BART_API_KEY);
		} else {
			Utils.showToastBlue(this, selectedRoute + "\n\n" + Constants.NETWORK_CONN_UNAVAILABLE);
		}
	}

	/**
	 * Downloads and parses one schedule off the UI thread, then hands a delimited string back to
	 * the UI thread.
	 */
	class FavoriteRoutesAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... urls) {
			// The result is either fare, time and display text joined by Constants.DELIMITER, or
			// Constants.ERROR plus the handler's message, or an empty string when the status is
			// not HTTP_OK or an exception occurs.
			String responseData = "";
			// Only one URL is passed; if there were several, the last one's result would win.
			for (String url : urls) {
				HttpURLConnection con = null;
				try {
					URL u = new URL(url);
					con = (HttpURLConnection) u.openConnection();
					con.setRequestMethod("GET");
					con.setDoInput(true);
					con.connect();
					int statusCode = con.getResponseCode();
					if (statusCode == HttpURLConnection.HTTP_OK) {
						InputStream in = con.getInputStream();
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						FavoriteRouteHandler2 favoriteRouteHandler = new FavoriteRouteHandler2();
						favoriteRouteHandler.setMyApp(getMyApp());
						xr.setContentHandler(favoriteRouteHandler);
						InputStreamReader isr = new InputStreamReader(in);
						InputSource is = new InputSource();
						is.setCharacterStream(isr);
						xr.parse(is);
						if (favoriteRouteHandler.getErrorMsg() != null) {
							responseData = Constants.ERROR + Constants.DELIMITER + favoriteRouteHandler.getErrorMsg();
						} else {
							responseData = favoriteRouteHandler.getTripFare() + Constants.DELIMITER + favoriteRouteHandler.getTripTime() + Constants.DELIMITER + favoriteRouteHandler.getAllTripsDisplay();
							// Same first and last leg as before means no further trips were found
							if (firstLeg != null && lastLeg != null) {
								// Both legs must match the stored ones for the response to count
								// as having no new trips.
								if (favoriteRouteHandler.getFirstLeg().compareLeg(firstLeg) && favoriteRouteHandler.getLastLeg().compareLeg(lastLeg)) {
									noTripsAvailable = true;
								}
							}
							// The stored legs are replaced only after the comparison, so the next
							// request compares against this response.
							firstLeg = favoriteRouteHandler.getFirstLeg();
							lastLeg = favoriteRouteHandler.getLastLeg();
						}
						in.close();
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.toString());
					// An empty result makes onPostExecute show the server-unavailable message.
					responseData = "";
				} finally {
					if (con != null) {
						con.disconnect();
					}
				}
			}
			return responseData;
		}

		@Override
		protected void onPostExecute(String result) {
			dismissDialog(2);
			if (result.equals("")) {
				Utils.showToastBlue(ListFavoriteRoutes.this, Constants.BART_SERVER_UNAVAILABLE);
			} else {
				// Constants.DELIMITER is applied by split as a regular expression.
				String[] results = result.split(Constants.DELIMITER);
				if (results[0].equals(Constants.ERROR)) {
					Utils.showToastGold(ListFavoriteRoutes.this, Constants.BART_API_UNAVAILABLE);
				} else {
					// Positions 0 to 2 follow the order in which doInBackground joined fare, time
					// and display text.
					itineraryFare = results[0];
					itineraryTime = results[1];
					itineraryResult = results[2];
					showDialog(30);
				}
			}
		}
	}
}
