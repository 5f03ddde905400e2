/*
 * Shows a station list and, when a station is tapped, downloads its real-time arrival estimates
 * and shows them in a dialog. A tap stores the station's name and abbreviation in fields.
 * getSchedule then shows a progress dialog and starts a background task that fetches and
 * SAX-parses the estimates. When the task ends it hides the progress dialog and either shows a
 * toast or stores the text and opens the result dialog, whose WebView is filled in
 * onPrepareDialog. A long press opens a favorites and station-info menu, after which the list is
 * rebuilt.
 */
package com.sollaza.android.bartusher.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollaza.android.bartusher.R;
import com.sollaza.android.bartusher.adapter.ListStationsAdapter;
import com.sollaza.android.bartusher.utils.Constants;
import com.sollaza.android.bartusher.utils.Utils;
import com.sollaza.android.bartusher.xmlhandler.ListStationHandler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ListStations extends BaseActivity
{
	private ListView listView;
	/**
	 * Kept across configuration changes so the list view that replaces this one can reuse it.
	 */
	private ListStationsAdapter listAdapter;

	/**
	 * Written by the task's onPostExecute and read by onPrepareDialog when dialog 100 is shown.
	 */
	private String scheduleResult;
	/**
	 * Created once and set again as the result dialog's view each time it is prepared.
	 */
	private WebView resultWV;
	/**
	 * The name is used in dialog titles and messages, and the abbreviation in the request URL.
	 */
	private String selectedStn;
	private String selectedStnAbbrev;
	
	private static final String TAG = ListStations.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_stations);

		listView = (ListView) findViewById(R.id.ListStations);
		listAdapter = new ListStationsAdapter(this);
		listView.setAdapter(listAdapter);
		registerForContextMenu(listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					final View view, int position, long id)
			{
				// Both fields must be set before getSchedule, which reads them for the URL and the
				// dialog texts.
				selectedStnAbbrev = listAdapter.getItemAbbrev(position);
				selectedStn = listAdapter.getItem(position);
				getSchedule();
			}
		});
		
		resultWV = new WebView(getBaseContext());
		resultWV.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		resultWV.setBackgroundColor(Color.BLACK);
		resultWV.getSettings().setDefaultTextEncodingName("utf-8");
		resultWV.setWebChromeClient(new WebChromeClient());
		resultWV.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps link navigation inside this WebView instead of handing it
				// to another app.
				return false;
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	  super.onCreateContextMenu(menu, v, menuInfo);
	  MenuInflater menuInflater = getMenuInflater();
	  menuInflater.inflate(R.menu.context_menu_liststations, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The menu position indexes the application's station lists, so their order must match the
		// adapter's rows.
		selectedStn = getMyApp().getStations().get(info.position);
		selectedStnAbbrev = getMyApp().getStationsAbbrev().get(info.position);
		
		switch (item.getItemId()) {
		  case R.id.setFavorite:
			  getMyApp().addFavoriteStation(selectedStn);
			  break;
		  case R.id.clearFavorite:
			  getMyApp().removeFavoriteStation(selectedStn);
			  break;
		  case R.id.clearAllFavorites:
			  getMyApp().removeAllFavoriteStations();
			  break;
		  case R.id.getStationInfo:
			  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.GET_STATION_INFO_URL+selectedStnAbbrev)));
			  break;
		  default:
			  // Unhandled items go to the superclass and skip the list refresh below.
			  return super.onContextItemSelected(item);
		}
		
		// After any handled item, opening station info included, the list is rebuilt, the adapter
		// notified and the view scrolled back to the first row.
		getMyApp().refreshStationsList();
		listAdapter.notifyDataSetChanged();
		listView.setSelection(0);	
		return true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The new layout's list takes over the adapter, the tap listener and the context menu.
		AdapterView.OnItemClickListener onTap = listView.getOnItemClickListener();
		setContentView(R.layout.list_stations);
		listView = (ListView) findViewById(R.id.ListStations);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(onTap);
		registerForContextMenu(listView);
	}

	/**
	 * showDialog builds each id only once, so per-station text belongs in onPrepareDialog. Ids
	 * other than 1, 2 and 100 return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case 1:
				return createHelpDialog();
			case 100:
				AlertDialog alert = new AlertDialog.Builder(this)
					.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {}
						})
					.setNegativeButton("Refresh",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Refresh reruns the request for the station that is still
								// selected.
								getSchedule();
							}
						}).create();
				alert.setTitle("Trains arriving at ");
				alert.setView(resultWV);
				return alert;

			case 2:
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
			case 100:
				// The estimates text is inserted unchanged into an HTML body with a fixed font
				// color, using a null base URL.
				resultWV.loadDataWithBaseURL(null, "<html><body><font color=\"#CCFB5D\">" + scheduleResult + "</font></body></html>", "text/html", "utf-8", null);
				// The title is reset here because the same dialog object is reused for every
				// station.
				dialog.setTitle("Trains arriving at " + selectedStn);
				((AlertDialog) dialog).setView(resultWV);
				break;
			// The message names the current station, again because the dialog is created only
			// once.
			case 2:
				((ProgressDialog) dialog).setMessage("Retrieving schedule for " + selectedStn + ".....");
				break;
			default:
				break;
		}
	}

	public void getSchedule()
	{
		// Without a network only a toast appears, and neither a dialog nor the task starts.
		if (isNetworkAvailable()) {
			ListStationsAsyncTask listStationsAsyncTask = new ListStationsAsyncTask();
			// The URL is the real-time base URL, then the station abbreviation, then the API key
			// constant.
			String requestUrl = Constants.REAL_TIME_ESTIMATES_URL + selectedStnAbbrev + Constants.BART_API_KEY;
	
			// The progress dialog is shown before execute so that dismissDialog(2) in
			// onPostExecute finds a shown dialog.
			showDialog(2);
			listStationsAsyncTask.execute(requestUrl);
		} else {
			Utils.showToastBlue(this , "Trains arriving at " + selectedStn + "\n\n" + Constants.NETWORK_CONN_UNAVAILABLE);
		}
	}

	private class ListStationsAsyncTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... urls)
		{
			InputStream inpSchedule = null;
			InputStreamReader inputStreamReader = null;
			String str = "";

			// For this abbreviation a fixed message from Constants is returned and no request is
			// made.
			if (selectedStnAbbrev.equalsIgnoreCase("OAKL")) {
				str = Constants.OAKL_REALTIME_SCHEDULE_MSG;
			} else {
				// Each URL overwrites str, so only the last one's result is returned. getSchedule
				// passes a single URL.
				for (String url : urls)
				{
					HttpURLConnection urlConnection = null;
					try
					{
						URL requestURL = new URL(url);
						urlConnection = (HttpURLConnection) requestURL.openConnection();
						urlConnection.setRequestMethod("GET");
						urlConnection.setDoInput(true);
						urlConnection.connect();
						// A non-OK status leaves str unchanged. On the first URL that is empty,
						// which ends as the server-unavailable toast.
						if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
						{
							inpSchedule = urlConnection.getInputStream();
							SAXParserFactory spf = SAXParserFactory.newInstance();
							SAXParser sp = spf.newSAXParser();
							XMLReader xr = sp.getXMLReader();
							// Do not resolve external entities from the downloaded document
							xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
							xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							ListStationHandler listStationHandler = new ListStationHandler();
							xr.setContentHandler(listStationHandler);
							inputStreamReader = new InputStreamReader(inpSchedule);
							InputSource inputSource = new InputSource();
							inputSource.setCharacterStream(inputStreamReader);
							xr.parse(inputSource);
							// The handler collects the estimates while parsing, so this read must
							// come after parse.
							str = listStationHandler.getAllEstimates();
							inpSchedule.close();
						}
					}
					catch (Exception ex)
					{
						Log.e(TAG, ex.toString());
						// Any failure in the URL, the connection, the parser or the stream empties
						// the result, so onPostExecute shows the server-unavailable toast.
						str = "";
					}
					finally
					{
						// The connection is disconnected on both success and failure.
						if (urlConnection != null) {
							urlConnection.disconnect();
						}
					}
				}
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result)
		{
			dismissDialog(2);
			// An empty string is the only failure signal. Any other text, including the fixed
			// message, opens dialog 100.
			if (result.equals(""))
			{
				Utils.showToastBlue(ListStations.this, Constants.BART_SERVER_UNAVAILABLE);
			}
			else
			{
				scheduleResult = result;
				showDialog(100);
			}
		}
	}
}
