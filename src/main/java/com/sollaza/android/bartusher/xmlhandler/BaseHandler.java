package com.sollaza.android.bartusher.xmlhandler;

import com.sollaza.android.bartusher.BartUsherApplication;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * setMyApp must be called before parsing, as subclasses read station lists from it.
 */
public class BaseHandler extends DefaultHandler {
	
	private BartUsherApplication myApp;

	// Text of the element being read; a parser may hand it over in several chunks.
	private final StringBuilder text = new StringBuilder();

	/**
	 * @return the application
	 */
	public BartUsherApplication getMyApp() {
		return myApp;
	}

	/**
	 * @param myApp the application to set
	 */
	public void setMyApp(BartUsherApplication myApp) {
		this.myApp = myApp;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
	}

	/**
	 * @return all the text read since the last element started
	 */
	protected String getText() {
		return text.toString();
	}

	
}
