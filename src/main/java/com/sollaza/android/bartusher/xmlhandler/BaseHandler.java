package com.sollaza.android.bartusher.xmlhandler;

import com.sollaza.android.bartusher.BartUsherApplication;

import org.xml.sax.helpers.DefaultHandler;

/**
 * setMyApp must be called before parsing, as subclasses read station lists from it.
 */
public class BaseHandler extends DefaultHandler {
	
	private BartUsherApplication myApp;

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

	
}
