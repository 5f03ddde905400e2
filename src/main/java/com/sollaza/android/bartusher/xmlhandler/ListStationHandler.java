package com.sollaza.android.bartusher.xmlhandler;

import com.sollaza.android.bartusher.domain.RealTimeEtd;
import com.sollaza.android.bartusher.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses real-time departure XML; each etd element becomes one RealTimeEtd, added to the list when
 * the etd closes.
 */
public class ListStationHandler extends BaseHandler {

	// tags of the XML
	private boolean tag_station = false;
	private boolean tag_etd = false;
	private boolean tag_destination = false;
	private boolean tag_estimate = false;
	private boolean tag_minutes = false;
	private boolean tag_length = false;
	private boolean tag_hexcolor = false;
	private boolean tag_bikeflag = false;
	private boolean tag_error = false;

	private List<RealTimeEtd> allEtds = new ArrayList<>();

	private RealTimeEtd currentEtd;

	private String errorMsg;

	public List<RealTimeEtd> getAllEtds() {
		return this.allEtds;
	}

	/**
	 * gets all estimates from XML in String form
	 * 
	 * @return the String version of the objects to display in the UI
	 */
	public String getAllEstimates() {

		// init to blank
		String allEstimates = "";

		// The output uses HTML line breaks: the error, if any, comes first, then one estimate per
		// line. An error answer may hold no station, and then only the error is given.
		if (errorMsg != null)
			allEstimates = errorMsg + "<br>";

		// loop through all RealTimeEtd objects
		Iterator<RealTimeEtd> etdIter = allEtds.iterator();
		while (etdIter.hasNext())
			allEstimates = allEstimates + etdIter.next().getEstimateDisplay() + "<br>";

		return (allEstimates);
	}


	/**
	 * get the errorMsg
	 * @return the errorMsg
	 */
	public String getErrorMsg() {

		// This one known message is swapped for friendlier text; any other error is returned as
		// is.
		if (errorMsg != null && errorMsg.trim().equals(Constants.REAL_TIME_BART_ERROR)) { 
			return Constants.REAL_TIME_UPDATES_UNAVAILABLE;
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
		case "station":
			tag_station = true;
			// A new list per station, so only the last station's departures remain.
			allEtds = new ArrayList<>();		         
			break;
		case "etd": 	    		
			tag_etd = true;
			this.currentEtd = new RealTimeEtd();
			break;
		case "destination": 	    		
			tag_destination = true;
			break;
		case "estimate":
			tag_estimate = true;
			break;
		case "minutes":
			tag_minutes = true;
			break;
		case "length":
			tag_length = true;
			break;
		case "hexcolor":
			tag_hexcolor = true;
			break;
		case "bikeflag":
			tag_bikeflag = true;
			break;
		case "error":
			tag_error = true;
			break;
		}     
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		switch (localName) {
		case "station":
			tag_station = false;
			break;
		case "etd":
			tag_etd = false;
			// Added at close so the destination and estimates read inside the etd are included.
			allEtds.add(this.currentEtd);
			break;
		case "destination":
			tag_destination = false;
			break;
		case "estimate":
			tag_estimate = false;
			break;
		case "minutes":
			tag_minutes = false;
			// Added at close, once the whole text has been read.
			this.currentEtd.addEstimate(getText());
			break;
		case "length":
			tag_length = false;
			this.currentEtd.addLength(getText());
			break;
		case "hexcolor":
			tag_hexcolor = false;
			break;
		case "bikeflag":
			tag_bikeflag = false;
			break;
		case "error":
			tag_error = false;
			break;
		} 
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		if (tag_destination) {
			currentEtd.setDestination(getText());
		}

		if (tag_error) {
			setErrorMsg(getText());
		}
	}

}
