/*
 * Runs a trip-planning screen where the user picks departure and arrival stations, a date, a time
 * and whether that time is for departing or arriving, then asks a remote service for matching
 * trips. Spinner, radio and picker listeners fill the activity's fields, and the station and
 * arrive/depart choices are also saved on the app object from getMyApp() so they are restored next
 * time. getQuickPlan fills a URL template from those fields and starts QuickPlannerAsyncTask,
 * which parses the XML reply with QuickPlannerHandler2 and hands a delimited string to
 * onPostExecute. The results dialog then offers share, close, earlier and later actions, and the
 * earlier and later actions start a new query from the first or last leg of the previous reply.
 */
package com.sollaza.android.bartusher.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.sollaza.android.bartusher.R;
import com.sollaza.android.bartusher.adapter.SimpleArrayAdapter;
import com.sollaza.android.bartusher.domain.QuickPlannerLeg;
import com.sollaza.android.bartusher.utils.Constants;
import com.sollaza.android.bartusher.utils.Utils;
import com.sollaza.android.bartusher.view.CustomDialog;
import com.sollaza.android.bartusher.xmlhandler.QuickPlannerHandler2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class QuickPlanner extends BaseActivity {

  /**
   * Log tag used when the background fetch fails.
   */
  private static final String TAG = QuickPlanner.class.getSimpleName();
  /**
   * Managed-dialog ids for showDialog; ids 1 (help) and 2 (progress) are used as bare literals in
   * the dialog callbacks.
   */
  private static final int DATE_DIALOG_ID    = 10;
  private static final int TIME_DIALOG_ID    = 20;
  private static final int CUSTOM_DIALOG_ID  = 30;

  private SimpleArrayAdapter departAdapter;
  private SimpleArrayAdapter arriveAdapter;
  private Spinner departSpinner;
  private Spinner arriveSpinner;

  /**
   * Holds "arrive" or "depart". It is inserted into the request URL and passed to the handler when
   * picking the first and last legs.
   */
  private String arriveDepartFlag;

  private String departStation;
  private String arriveStation;
  /**
   * Station abbreviations from the adapters, used in the URL and in the same-station checks;
   * departStation and arriveStation hold the display names.
   */
  private String departStn;
  private String arriveStn;
  private String tripDate;
  private String tripTime;
  private String selectTravelDateLabel;
  private String selectTravelTimeLabel;

  private String selectedRoute;
  /**
   * Fare, travel time and itinerary display text split out of the last successful reply, read by
   * onPrepareDialog and the share action.
   */
  private String itineraryResult;
  private String itineraryFare;
  private String itineraryTime;

  private Button mPickDate;
  private Button mPickTime;

  // date and time
  private int mYear;
  private int mMonth;
  private int mDay;
  private int mHour;
  private int mMinute;

  /**
   * First and last legs of the most recent reply, kept so the earlier and later actions have a
   * starting time and so a repeated reply can be detected.
   */
  private QuickPlannerLeg firstLeg;
  private QuickPlannerLeg lastLeg;
  /**
   * How many trips before and after the requested time the query asks for; both zero selects the
   * arrive URL template.
   */
  private int beforeTrips;
  private int afterTrips;
  /**
   * Set on the background thread when a new reply has the same first and last legs as the previous
   * one; cleared after onPrepareDialog shows its message.
   */
  private boolean noTripsAvailable;


  /**=============================================================================
     *
     * Activity LifeCycle Methods
     *
     =============================================================================*/

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    selectTravelDateLabel = getResources().getString(R.string.select_travel_date);
    selectTravelTimeLabel = getResources().getString(R.string.select_travel_time);

    setContentView(R.layout.quick_planner);

    // get a reference to the spinners from the xml layout
    departSpinner = (Spinner) findViewById(R.id.SpinnerDepartStation);
    departAdapter = new SimpleArrayAdapter(this, R.layout.list_station_item_simple);
    departAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
    departSpinner.setAdapter(departAdapter);
    // Restores the station saved on the app object by looking up its position by name in the
    // adapter.
    departSpinner.setSelection(departAdapter.getPosition(getMyApp().getQpsDepartStn()));
    departSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // This listener is the only place departStation and departStn are assigned, and it also
        // persists the choice.
        departStation = departAdapter.getItem(position);
        departStn = departAdapter.getItemAbbrev(position);
        getMyApp().setQpsDepartStn(departStation);
      }
      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });

    arriveSpinner = (Spinner) findViewById(R.id.SpinnerArriveStation);
    arriveAdapter = new SimpleArrayAdapter(this, android.R.layout.simple_spinner_item);
    arriveAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
    arriveSpinner.setAdapter(arriveAdapter);
    arriveSpinner.setSelection(arriveAdapter.getPosition(getMyApp().getQpsArriveStn()));
    arriveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Same as the depart listener: sets the display name and abbreviation and persists the
        // arrival station.
        arriveStation = arriveAdapter.getItem(position);
        arriveStn = arriveAdapter.getItemAbbrev(position);
        getMyApp().setQpsArriveStn(arriveStation);
      }
      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });

    // add a click listener to the button for picking date
    mPickDate = (Button) findViewById(R.id.pickDate);
    mPickDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDialog(DATE_DIALOG_ID);
      }
    });

    // get the current date and time
    final Calendar c = Calendar.getInstance();
    // Calendar.MONTH is zero-based, matching the month DatePickerDialog expects and returns, so
    // mMonth stays zero-based throughout.
    mYear = c.get(Calendar.YEAR);
    mMonth = c.get(Calendar.MONTH);
    mDay = c.get(Calendar.DAY_OF_MONTH);
    // display the current date
    selectTravelDateLabel = "Date: " + Utils.updateDate(mYear, mMonth, mDay);
    mPickDate.setText(selectTravelDateLabel);

    // radio button for arrive or depart time
    RadioGroup arriveDepartRadios = (RadioGroup) findViewById(R.id.arriveDepartRadioGroup);
    // Restores the saved arrive/depart mode; any value other than "arrive" checks the depart
    // button.
    arriveDepartFlag = getMyApp().getQpsArriveDepart();
    if (arriveDepartFlag.equals("arrive")) {
      arriveDepartRadios.check(R.id.arriveRadioButton);
    } else {
      arriveDepartRadios.check(R.id.departRadioButton);
    }
    arriveDepartRadios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.arriveRadioButton) {
          arriveDepartFlag = "arrive";
        } else {
          arriveDepartFlag = "depart";
        }
        getMyApp().setQpsArriveDepart(arriveDepartFlag);
      }
    });


    // add a click listener to the button for picking time
    mPickTime = (Button) findViewById(R.id.pickTime);
    mPickTime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDialog(TIME_DIALOG_ID);
      }
    });

    mHour = c.get(Calendar.HOUR_OF_DAY);
    mMinute = c.get(Calendar.MINUTE);
    selectTravelTimeLabel = "Time: " + Utils.updateTime(mHour, mMinute);
    mPickTime.setText(selectTravelTimeLabel);

    //add listener to the reverse trip button
    Button reverseTrip = (Button) findViewById(R.id.reverseTrip);
    // Tints the button by multiplying its background with a fixed ARGB color.
    reverseTrip.getBackground().setColorFilter(0xFFFF8C00, PorterDuff.Mode.MULTIPLY);
    reverseTrip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Swapping identical stations would change nothing, so a toast is shown and nothing else
        // happens.
        if (arriveStn.equalsIgnoreCase(departStn)) {
          Utils.showToast(getApplicationContext(), Constants.SAME_STATION_MSG);
          return;
        }
        // Each spinner is set to the other's current station; their item-selected listeners then
        // update the name, abbreviation and stored value.
        arriveSpinner.setSelection(arriveAdapter.getPosition(departStation));
        departSpinner.setSelection(departAdapter.getPosition(arriveStation));
      }
    });

    // add a click listener to the button for getSchedule
    Button getSchedule = (Button) findViewById(R.id.getSchedule);
    getSchedule.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
    getSchedule.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (arriveStn.equalsIgnoreCase(departStn)) {
          Utils.showToast(getApplicationContext(), Constants.SAME_STATION_MSG);
          return;
        }
        // Route label in the form depart + TO_DELIMITER + arrive, used in dialogs, toasts, the
        // share mail and favorites.
        selectedRoute = departStation + Constants.TO_DELIMITER + arriveStation;
        tripDate = Utils.updateDate(mYear, mMonth, mDay);
        tripTime = Utils.updateTime(mHour, mMinute);
        // Depart mode asks for one trip before and three after the chosen time.
        if (arriveDepartFlag.equals("depart")) {
          beforeTrips = 1;
          afterTrips = 3;
        } else {
          //calculate the time 20 mins before the actual arrival time
          Calendar cal = Calendar.getInstance();
          cal.set(mYear, mMonth, mDay, mHour, mMinute);
          cal.add(Calendar.MINUTE, -20);
          tripTime = Utils.getCalendarTime(cal);
          tripDate = Utils.getCalendarDate(cal);
          beforeTrips = 0;
          afterTrips = 0;
        }
        // Cleared so a fresh search never shows an earlier "no trips" message.
        noTripsAvailable = false;
        getQuickPlan();
      }
    });

    // add a click listener to the button for saveFavorite
    Button saveFavorite = (Button) findViewById(R.id.saveFavorite);
    saveFavorite.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
    saveFavorite.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (arriveStn.equalsIgnoreCase(departStn)) {
          Utils.showToast(getApplicationContext(), Constants.SAME_STATION_MSG);
          return;
        }
        selectedRoute = departStation + Constants.TO_DELIMITER + arriveStation;
        // Saves the route, rebuilds the app's favorite list, and refreshes the favorites screen
        // too when ListFavoriteRoutes.self exists.
        getMyApp().addFavoriteRoute(selectedRoute);
        getMyApp().refreshFavoriteRouteList();
        if (ListFavoriteRoutes.self != null) ListFavoriteRoutes.self.refreshFavoriteRoutes();
        Utils.showToast(getApplicationContext(), "Route: " + selectedRoute + " saved as Favorite");
      }
    });

    // Records this screen as the last active tab.
    getMyApp().setLastActiveTab(getResources().getString(R.string.tab_quickplanner));

  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Called once per id by showDialog; later showings reuse the same Dialog and only go through
    // onPrepareDialog. The pickers therefore open at the values current when they were first
    // created.
    switch (id) {
    case DATE_DIALOG_ID:
      return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
    case TIME_DIALOG_ID:
      // The false argument selects the 12-hour display in the time picker.
      return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, false);
    case CUSTOM_DIALOG_ID:
      return new CustomDialog(this, customDialogButtonListener);
    case 1:
      // help dialog
      return createHelpDialog();
    case 2:
      // progress dialog
      ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setTitle("Please Wait");
      progressDialog.setIndeterminate(true);
      // Cancelable, so the user can dismiss the spinner while the fetch continues.
      progressDialog.setCancelable(true);
      return progressDialog;
    }
    return null;
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    // Runs before every showing, which is why the results dialog's content is set here rather than
    // in onCreateDialog.
    switch (id) {
    case DATE_DIALOG_ID:
      break;
    case TIME_DIALOG_ID:
      break;
    case CUSTOM_DIALOG_ID:
      dialog.setTitle("Options for the selected route on  "+Utils.updateDate(mYear, mMonth, mDay));
      String extraMessage = itineraryResult;
      if (noTripsAvailable) {
        // Four trips before and none after is the earlier query, and the reverse is the later
        // query. Only these two cases add a message; any other combination shows the plain result.
        if ((afterTrips == 0) && (beforeTrips == 4)) {
          Utils.showToast(this, "No Earlier Trips Available at this time");
          extraMessage = "<br><b>No Earlier Trips Available at this time</b><br>" + itineraryResult;
        } else if ((afterTrips == 4) && beforeTrips == 0) {
          Utils.showToast(this, "No Later Trips Available at this time");
          extraMessage = "<br><b>No Later Trips Available at this time</b><br>" + itineraryResult;
        } 
        noTripsAvailable = false;
      }
      // The display text is HTML, wrapped here in a white font tag.
      extraMessage = "<font color=\"#FFFFFF\">" + extraMessage + "</font><br>";
      ((CustomDialog)dialog).setDisplayContent(extraMessage, selectedRoute + "\n" + itineraryFare + "\n" + itineraryTime);
      break;
    case 1:
      break;
    case 2:
      ((ProgressDialog) dialog).setMessage("Retrieving schedule.....");
      break;
    }
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Reloads the layout for the new configuration.
    setContentView(R.layout.quick_planner);
  }


  /**=============================================================================
     *
     * Callback Methods
     *
     =============================================================================*/

  // the callback received when the user "sets" the time in the dialog
  private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
    @Override
    public void onTimeSet(TimePicker arg0, int hour, int min) {
      // Stores the picked time and relabels the button; the query reads these fields only when Get
      // Schedule is pressed.
      mHour = hour;
      mMinute = min;
      selectTravelTimeLabel = "Time: " + Utils.updateTime(mHour, mMinute);
      mPickTime.setText(selectTravelTimeLabel);
    }
  };

  // the callback received when the user "sets" the date in the dialog
  private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
      // Stores the picked date, month still zero-based, and relabels the button.
      mYear = year;
      mMonth = month;
      mDay = day;
      selectTravelDateLabel = "Date: " + Utils.updateDate(year, month, day);
      mPickDate.setText(selectTravelDateLabel);
    }
  };

  //listener for the arrive/depart radio buttons
  private View.OnClickListener arriveDepartRadioListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.arriveRadioButton) {
        arriveDepartFlag = "arrive";
      } else {
        arriveDepartFlag = "depart";
      }
      getMyApp().setQpsArriveDepart(arriveDepartFlag);
    }
  };

  //listener for the custom dialog buttons
  private View.OnClickListener customDialogButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The results dialog is closed first whichever button was pressed; the earlier and later
      // actions then open the progress dialog and a new results dialog.
      QuickPlanner.this.dismissDialog(CUSTOM_DIALOG_ID);
      Intent itineraryIntent;
      switch (v.getId()) {
      case R.id.shareTrip:
        itineraryIntent = Utils.sendMail("",
            Constants.SHARE_ITINERARY_EMAIL_SUBJECT+selectedRoute+"  (on "+Utils.updateDate(mYear,mMonth,mDay)+")",
            Constants.SHARE_ITINERARY_EMAIL_SUBJECT+selectedRoute+"  (on "+Utils.updateDate(mYear,mMonth,mDay)+")"+" <br><br>"+itineraryResult + Constants.SHARE_ITINERARY_EMAIL_MSG + getMyApp().getAppUrl());
        QuickPlanner.this.startActivity(itineraryIntent);
        break;
      case R.id.closeView:
        // Clearing the legs means the next search has nothing to compare against and cannot be
        // flagged as a repeat. The mode is reloaded from the saved setting because the earlier and
        // later actions force it to "depart".
        firstLeg = null;
        lastLeg = null;
        arriveDepartFlag = getMyApp().getQpsArriveDepart();
        break;
      case R.id.getEarlier:
        if (firstLeg != null) {
          // Starts from the first leg's origin date and time with spaces removed, moved by -1
          // through Utils.adjustTime. The date is re-read from the Calendar because the shift can
          // cross midnight.
          tripDate = firstLeg.getOriginTimeDate();
          tripTime = firstLeg.getOriginTimeMin().replace(" ", "");
          Calendar cal = Utils.adjustTime(tripDate, tripTime, -1);
          tripTime = Utils.getCalendarTime(cal);
          tripDate = Utils.getCalendarDate(cal);
          // Asks for four trips before the shifted time and none after, in depart mode;
          // onPrepareDialog uses this 4/0 pair to recognise an earlier query.
          beforeTrips = 4;
          afterTrips = 0;
          noTripsAvailable = false;
          arriveDepartFlag = "depart";
          getQuickPlan();
        } else {
          Utils.showToast(getApplicationContext(), "No trips returned in the earlier response" );
        }
        break;
      case R.id.getLater:
        if (lastLeg != null) {
          // Mirror of the earlier case: starts from the last leg's origin time moved by +1 and
          // asks for four trips after and none before.
          tripDate = lastLeg.getOriginTimeDate();
          tripTime = lastLeg.getOriginTimeMin().replace(" ", "");
          Calendar cal = Utils.adjustTime(tripDate, tripTime, +1);
          tripTime = Utils.getCalendarTime(cal);
          tripDate = Utils.getCalendarDate(cal);
          beforeTrips = 0;
          afterTrips = 4;
          arriveDepartFlag = "depart";
          noTripsAvailable = false;
          getQuickPlan();
        } else {
          Utils.showToast(getApplicationContext(), "No trips returned in the earlier response" );
        }
        break;
      }
    }
  };


  private void getQuickPlan() {
    // Without a network only a toast is shown, and no progress dialog or task is started.
    if (isNetworkAvailable()) {
      QuickPlannerAsyncTask qpAsyncTask = new QuickPlannerAsyncTask();
      String url = Constants.QUICK_PLANNER_URL;
      //if we don't need any before or after trips then we need to use the arrive trains instead
      if ((beforeTrips == 0) & (afterTrips == 0)) {
        url = Constants.QUICK_PLANNER_URL_ARRIVE;
      }
      // Each @@ placeholder is replaced once; station abbreviations are upper-cased before
      // insertion.
      url = url.replaceFirst("@@ARRIVEDEPART", arriveDepartFlag);
      url = url.replaceFirst("@@BTRIPS", "" + beforeTrips);
      url = url.replaceFirst("@@ATRIPS", "" + afterTrips);
      url = url.replaceFirst("@@DEPARTURE", departStn.toUpperCase());
      url = url.replaceFirst("@@ARRIVAL", arriveStn.toUpperCase());
      url = url.replaceFirst("@@DATE", tripDate);
      url = url.replaceFirst("@@TIME", tripTime);
      // The progress dialog is shown before the task starts, and onPostExecute dismisses it.
      showDialog(2);
      // The API key constant is appended after all placeholders are filled.
      qpAsyncTask.execute(url + Constants.BART_API_KEY);
    } else {
      Utils.showToastBlue(this, selectedRoute + "\n\n" + Constants.NETWORK_CONN_UNAVAILABLE);
    }
  }

  /**
   * Fetches and parses one planner reply off the UI thread and returns it as fare DELIMITER time
   * DELIMITER display, ERROR DELIMITER message, or an empty string.
   */
  class QuickPlannerAsyncTask extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute(){
    }

    @Override
    protected String doInBackground(String... urls) {
      String results ="";
      // Each URL overwrites results, so only the outcome of the last one is returned; getQuickPlan
      // passes exactly one.
      for (String urlStr : urls) {
        HttpURLConnection urlConnection = null;
        try {
          URL url = new URL(urlStr);
          urlConnection = (HttpURLConnection) url.openConnection();
          urlConnection.setRequestMethod("GET");
          urlConnection.setDoInput(true);
          urlConnection.connect();
          // A status other than HTTP_OK leaves results empty, which onPostExecute reports as the
          // server being unavailable.
          if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
            InputStream in = urlConnection.getInputStream(); //Get InputStream for connection
            InputStreamReader isr = new InputStreamReader(in); //Copy InputStream
            InputSource is = new InputSource();
            is.setCharacterStream(isr);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader theXReader = sp.getXMLReader();
            // custom content handler for Quick Planner
            QuickPlannerHandler2 quickPlannerHandler = new QuickPlannerHandler2();
            quickPlannerHandler.setMyApp(getMyApp());
            theXReader.setContentHandler(quickPlannerHandler);
            theXReader.parse(is);
            // An error message from the handler takes priority over any trip data.
            if (quickPlannerHandler.getErrorMsg() != null) {
              results = Constants.ERROR + Constants.DELIMITER + quickPlannerHandler.getErrorMsg();
            } else {
              results = quickPlannerHandler.getTripFare() + Constants.DELIMITER + quickPlannerHandler.getTripTime() + Constants.DELIMITER + quickPlannerHandler.getAllTripsDisplay();
              // The repeat check is skipped when no earlier legs are stored, for example after
              // Close or on the first search.
              if (firstLeg != null && lastLeg != null) {
                // Only when both the first and last legs match the stored ones is the reply
                // treated as offering no new trips.
                if (quickPlannerHandler.getFirstLeg(arriveDepartFlag).compareLeg(firstLeg)) {
                  if (quickPlannerHandler.getLastLeg(arriveDepartFlag).compareLeg(lastLeg)) {
                    noTripsAvailable = true;
                  }
                }
              }
              // The stored legs are replaced after the comparison, so the next earlier or later
              // query starts from this reply.
              firstLeg = quickPlannerHandler.getFirstLeg(arriveDepartFlag);
              lastLeg = quickPlannerHandler.getLastLeg(arriveDepartFlag);
            }
            in.close(); //Close the InputStream
          }
        } catch (Exception e){
          // Any failure in connecting, reading or parsing is logged and turned into an empty
          // result.
          Log.e(TAG, e.toString());
          results = "";
        } finally {
          // The connection is released on success and on failure alike.
          if (urlConnection != null){
            urlConnection.disconnect();
          }
        }

      } //end for loop
      return results;

    } // end doInBackground

    @Override
    protected void onPostExecute(String result) {
      // Dismissed first so the progress dialog goes away on every outcome.
      QuickPlanner.this.dismissDialog(2);
      if (result.equals("")) {
        Utils.showToastBlue(QuickPlanner.this, Constants.BART_SERVER_UNAVAILABLE);
      } else {
        // The reply string is split on DELIMITER; index 0 is either the ERROR marker or the fare.
        String[] itineraryRes = result.split(Constants.DELIMITER);
        //there is some exception and need to look at the logs to know about that
        if (itineraryRes[0].equals(Constants.ERROR)) {
          Utils.showToastGold(QuickPlanner.this, Constants.BART_API_UNAVAILABLE);
        } else {
          // Stores fare, travel time and itinerary text for onPrepareDialog and the share action,
          // then shows the results dialog.
          itineraryFare = itineraryRes[0];
          itineraryTime = itineraryRes[1];
          itineraryResult = itineraryRes[2];
          QuickPlanner.this.showDialog(CUSTOM_DIALOG_ID);
        }
      }
    }
  }

}
