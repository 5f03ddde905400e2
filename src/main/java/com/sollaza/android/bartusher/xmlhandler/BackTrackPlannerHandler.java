/*
 * SAX handler that turns a trip-planner response into a list of BackTrackPlannerLeg objects, one
 * per trip element, and then builds a display string from them. Station abbreviations in each trip
 * are turned into station names through the application's two station lists. setMyApp must be
 * called before parsing, because startElement reads those lists.
 */
package com.sollaza.android.bartusher.xmlhandler;

import com.sollaza.android.bartusher.domain.BackTrackPlannerLeg;
import com.sollaza.android.bartusher.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BackTrackPlannerHandler extends BaseHandler {

	// tags of the XML
	private boolean tag_request = false;
	private boolean tag_trip = false;
	private boolean tag_leg = false;

	/**
	 * Null until a request element starts; each request element replaces it with a new empty list.
	 */
	private List<BackTrackPlannerLeg> allTrips;



	/**
	 * gets all trips from XML
	 */
	public List<BackTrackPlannerLeg> getAllTrips() {
		return this.allTrips;
	}





	/**
	 * gets all trips from XML in String form
	 */
	public String getAllTripsDisplay() {

		// get the String form of each element
		String departTimes = "";
		String arriveTimes = "";

		if (allTrips == null || allTrips.size() == 0) {

			// A null or empty list gives the constant alone, with no arrive part.
			departTimes = Constants.NULL_OR_EMPTY_RESPONSE ;
			arriveTimes = "";
			
		} else {
			
			for (int i = 0; i < allTrips.size(); i++) {
				
				BackTrackPlannerLeg tempLeg = allTrips.get(i);
				
				// Each leg takes the running string and returns it extended, so the times build up
				// in list order.
				departTimes = tempLeg.getDepartDisplayTime(departTimes);
				arriveTimes = tempLeg.getArriveDisplayTime(arriveTimes);
				
			}
			
			// The labels come from the first leg only and are put in front after the loop.
			departTimes = allTrips.get(0).getDepartLabel() + departTimes;
			
			arriveTimes = allTrips.get(0).getArriveLabel() + arriveTimes;
			
		} 

		return departTimes + arriveTimes;
	}
	




	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if (localName.equals("request")) { 	     	    	
			tag_request = true;
			allTrips = new ArrayList<BackTrackPlannerLeg>();		         
			

		} else if (localName.equals("trip")) {
			tag_trip = true;

			BackTrackPlannerLeg newLeg = new BackTrackPlannerLeg();
			
			// Relies on the two lists being parallel, so the abbreviation at index i names the
			// station at index i. An abbreviation not in the list gives -1, and get(-1) then
			// throws.
			int iStart = getMyApp().getStationsAbbrev().indexOf(attributes.getValue("origin").toLowerCase());
			int iDestin = getMyApp().getStationsAbbrev().indexOf(attributes.getValue("destination").toLowerCase());

			// assumes order from the lookup matches the order from the search; 
			newLeg.setOrigin(getMyApp().getStations().get(iStart));
			newLeg.setDestination(getMyApp().getStations().get(iDestin));
			newLeg.setOriginTimeMin(attributes.getValue("origTimeMin"));
			newLeg.setDestinTimeMin(attributes.getValue("destTimeMin"));
			allTrips.add(newLeg);
		}     
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if (localName.equals("request")) { 	     	    	
			tag_request = false;

		} else if (localName.equals("trip")) {
			tag_trip = false;
			
		} 
	}

}
