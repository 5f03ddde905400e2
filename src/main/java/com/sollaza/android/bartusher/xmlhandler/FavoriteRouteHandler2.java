package com.sollaza.android.bartusher.xmlhandler;

import com.sollaza.android.bartusher.domain.FavoriteRouteLeg;
import com.sollaza.android.bartusher.utils.Constants;
import com.sollaza.android.bartusher.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses favorite-route planner XML into one flat list holding the legs of every trip; the leg
 * helpers treat an order of "1" as where a trip's legs start.
 */
public class FavoriteRouteHandler2 extends BaseHandler {

	// tags of the XML
	private boolean tag_request = false;
	private boolean tag_trip = false;
	private boolean tag_fares = false;
	private boolean tag_leg = false;
	private boolean tag_message = false;
	private boolean tag_error = false;

	private List<FavoriteRouteLeg> allTrips;

	private FavoriteRouteLeg currentLeg = null;
	private String fare = null;
	private String tripTime = null;
	private String errorMsg = null;


	/**
	 * gets all trips from XML
	 */
	public List<FavoriteRouteLeg> getAllTrips() {
		return this.allTrips;
	}




	/**
	 * gets all trips from XML in String form
	 */
	public String getAllTripsDisplay() {

		StringBuilder sbAll = new StringBuilder();

		if (allTrips == null || allTrips.size() == 0) {
			sbAll.append(Constants.NULL_OR_EMPTY_RESPONSE);
		} else {

			// loop through all legs in the trip list
			for (FavoriteRouteLeg leg : allTrips)
				sbAll.append(leg.toDisplayString());    		
		} 

		return (sbAll.toString());
	}

	/**
	 *  return the first Leg object
	 */
	public FavoriteRouteLeg getFirstLeg() {

		// Reuses the currentLeg field, so this also replaces the reference to the last parsed leg.
		// An empty list gives null.
		currentLeg = null;

		// get the first leg from the list
		if (allTrips.size() > 0)
			currentLeg = allTrips.get(0);

		return currentLeg;
	}

	/**
	 *  return the last Leg object
	 */
	public FavoriteRouteLeg getLastLeg() {

		currentLeg = null;

		// walk back from the end until a leg with order "1" is reached
		for (int i = allTrips.size()-1; i>=0; i--) {

			currentLeg = allTrips.get(i);

			if(currentLeg.getLegOrder().equals("1"))
				break;
		}
		return currentLeg;
	}


	/**
	 * gets the trip fare
	 */
	public String getTripFare() {

		String msg;

		// check to see if fare is null or empty
		if (fare == null || fare.equals(""))
			msg = "Fare:  Unable to retrieve this information";
		else
			msg = "Fare: $" + Utils.padFare(fare);

		return msg;
	}

	/**
	 *  gets the trip time
	 */
	public String getTripTime() {

		String msg;

		// check to see if trip time is null or empty
		if (tripTime == null || tripTime.equals(""))
			msg = "Approx Trip Time:  Unable to retrieve this information";
		else
			msg = "Approx Trip Time:  " + Utils.convertMinToHours(tripTime);

		return msg;
	}		

	/**
	 * get the errorMsg
	 * @return the errorMsg
	 */
	public String getErrorMsg() {

		// messages for when BART is having issues with the API
		if (errorMsg != null && Arrays.asList(Constants.BART_API_ERROR).contains(errorMsg.trim())) {
			// Trimmed error text found in Constants.BART_API_ERROR is replaced with a pointer to
			// the web planner; any other error passes through unchanged.
			return Constants.BART_API_UNAVAILABLE;
		}

		return errorMsg;
	}


	/**
	 * set the errorMsg
	 * 
	 * @param errorMsg the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);

		switch (localName) {
		case "message":   
			tag_message = true;
			break;
		case "error":   
			tag_error = true;
			break;
		case "request":   
			tag_request = true;
			allTrips = new ArrayList<FavoriteRouteLeg>();		         
			break;
		case "fares":   
			tag_fares = true;
			break;
		case "trip": 	    		
			tag_trip = true;
			// Every trip overwrites fare and tripTime, so the getters report the last trip parsed.
			fare = attributes.getValue("fare");
			tripTime = attributes.getValue("tripTime");
			break;
		case "leg": 	    		
			tag_leg = true;
			currentLeg = new FavoriteRouteLeg();

			// Abbreviations are matched lower-cased; an unknown code yields -1 and the get calls
			// below throw. Station names and abbreviations must share one index order.
			int iStart = getMyApp().getStationsAbbrev().indexOf(attributes.getValue("origin").toLowerCase());
			int iDestin = getMyApp().getStationsAbbrev().indexOf(attributes.getValue("destination").toLowerCase());

			// assumes order from the lookup matches the order from the search; 
			currentLeg.setBikeFlag(attributes.getValue("bikeflag"));
			currentLeg.setDestination(getMyApp().getStations().get(iDestin));
			currentLeg.setDestinTimeDate(attributes.getValue("destTimeDate"));
			currentLeg.setDestinTimeMin(attributes.getValue("destTimeMin"));
			currentLeg.setLegOrder(attributes.getValue("order"));
			currentLeg.setOrigin(getMyApp().getStations().get(iStart));
			currentLeg.setOriginTimeDate(attributes.getValue("origTimeDate"));
			currentLeg.setOriginTimeMin(attributes.getValue("origTimeMin"));
			currentLeg.setTrainHead(attributes.getValue("trainHeadStation"));
			allTrips.add(currentLeg);
			break;
		}     
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		switch (localName) {
		case "message":   
			tag_message = false;
			break;
		case "error":   
			tag_error = false;
			break;
		case "request":   
			tag_request = false;
			break;
		case "fares":   
			tag_fares = false;
			break;
		case "trip": 	    		
			tag_trip = false;
			break;
		case "leg": 	    		
			tag_leg = false;
			break;
		} 
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// Only text inside error is kept, all of it read so far.
		if (tag_error) {
			setErrorMsg(getText());
		}
	}

}
