package com.sollaza.android.bartusher.xmlhandler;

import com.sollaza.android.bartusher.domain.ElevatorInfo;
import com.sollaza.android.bartusher.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses elevator XML with SAX into one ElevatorInfo per bsa element; the text form shows the last
 * one.
 */
public class ElevatorInfoHandler extends BaseHandler {

	// tags of the XML
	private boolean tag_bsa = false;
	private boolean tag_station = false;
	private boolean tag_type = false;
	private boolean tag_description = false;
	private boolean tag_posted = false;
	private boolean tag_expires = false;
	private List<ElevatorInfo> allElevatorInfo = new ArrayList<ElevatorInfo>();
	private ElevatorInfo elevatorInfo;


	/**
	 * gets all elevator info from XML
	 */
	public List<ElevatorInfo> getAllElevatorInfo() {
		return this.allElevatorInfo;
	}

	/**
	 * gets the elevator info from XML in String form
	 */
	public String getElevatorInfo() {

		// get the String version of the object
		String msg = (elevatorInfo == null) ? null : elevatorInfo.toString();

		// if null or blank
		if (msg == null || msg.trim().equals(""))
			msg = Constants.NULL_OR_EMPTY_RESPONSE ;

        return msg;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);

		switch (localName) {
		case "bsa":
			tag_bsa = true;
			// A new object per bsa, so station and other fields never carry over from an earlier
			// one.
			elevatorInfo = new ElevatorInfo();
			allElevatorInfo.add(elevatorInfo);
			break;
		case "station":
			tag_station = true;
			break;		        	
		case "type":
			tag_type = true;
			break;
		case "description":
			tag_description = true;
			break;
		case "posted":
			tag_posted = true;
			break;
		case "expires":
			tag_expires = true;
			break;
		}     
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		switch (localName) {
		case "bsa":
			tag_bsa = false;
			break;
		case "station":
			tag_station = false;
			break;		        	
		case "type":
			tag_type = false;
			break;
		case "description":
			tag_description = false;
			break;
		case "posted":
			tag_posted = false;
			break;
		case "expires":
			tag_expires = false;
			break;
		}     
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// The element's text so far is written to each field whose flag is set; endElement clears
		// the flag, so text between elements is not stored.
		if (tag_station)
			elevatorInfo.setStation(getText());

		if (tag_type)
			elevatorInfo.setType(getText());

		if (tag_description)
			elevatorInfo.setDescription(getText());

		if (tag_posted)
			elevatorInfo.setPosted(getText());

		if (tag_expires)
			elevatorInfo.setExpires(getText());

	}

}
