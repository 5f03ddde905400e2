package com.sollaza.android.bartusher.xmlhandler;

import com.sollaza.android.bartusher.domain.AdvisoryInfo;
import com.sollaza.android.bartusher.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses advisory XML with SAX into one AdvisoryInfo per bsa element; the text form shows the last
 * one.
 */
public class AdvisoryHandler extends BaseHandler {

	// tags of the XML
	private boolean tag_bsa = false;
	private boolean tag_type = false;
	private boolean tag_description = false;
	private boolean tag_posted = false;
	private boolean tag_expires = false;
	private List<AdvisoryInfo> allAdvisories = new ArrayList<AdvisoryInfo>();
	private AdvisoryInfo advisory;


	/**
	 * gets all advisories from XML
	 */
	public List<AdvisoryInfo> getAdvisoryInfoList() {
		return this.allAdvisories;
	}

	/**
	 * gets all advisories from XML in String form
	 */
	public String getAllAdvisories() {

		// get the String version of the object
		String msg = (advisory == null) ? null : advisory.toString();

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
			// A fresh object per bsa, so fields of an earlier advisory never carry over.
			advisory = new AdvisoryInfo();
			allAdvisories.add(advisory);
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

		// The element's text so far goes to every field whose tag flag is currently set; endElement
		// clears the flags.
		if (tag_type)
			advisory.setType(getText());

		if (tag_description)
			advisory.setDescription(getText());

		if (tag_posted)
			advisory.setPosted(getText());

		if (tag_expires)
			advisory.setExpires(getText());

	}

}
