/*
 * Feeds literal BART-style XML through the SAX handlers and compares the display strings they
 * build: advisory and elevator text in their fixed field order, text split by an entity, and the
 * back-track planner's departure and arrival lists, including its message when there are no trips.
 */
package com.sollaza.android.bartusher.xmlhandler;

import static org.junit.Assert.assertEquals;

import com.sollaza.android.bartusher.BartUsherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/**
	 * Each handler needs the application set before parsing. The reader comes from
	 * SAXParserFactory.newInstance, so whichever factory the javax.xml.parsers.SAXParserFactory
	 * property names is used.
	 */
	private static <H extends BaseHandler> H parse(H handler, String xml) throws Exception {
		handler.setMyApp((BartUsherApplication) RuntimeEnvironment.getApplication());
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	@Test
	public void advisoryAndElevatorInfoBecomeText() throws Exception {
		AdvisoryHandler advisory = parse(new AdvisoryHandler(), "<root><bsa><station>BART</station><type>DELAY</type>"
				+ "<description>Delays toward Daly City.</description><posted>Thu Dec 17 2026 08:05 AM PST</posted>"
				+ "<expires>Thu Dec 17 2026 10:00 AM PST</expires></bsa></root>");
		assertEquals("Posted: Thu Dec 17 2026 08:05 AM PST<br>Type: DELAY<br>Desc: Delays toward Daly City.<br>"
				+ "Expires: Thu Dec 17 2026 10:00 AM PST<br>", advisory.getAllAdvisories());

		// This one has no expires element, so the handler writes N/A. Unlike the advisory handler,
		// it lists the station instead of the type.
		ElevatorInfoHandler elevator = parse(new ElevatorInfoHandler(), "<root><bsa><station>MONT</station>"
				+ "<type>ELEVATOR</type><description>The street elevator is out of service.</description>"
				+ "<posted>Wed Dec 16 2026</posted></bsa></root>");
		assertEquals("Posted: Wed Dec 16 2026<br>Station: MONT<br>Desc: The street elevator is out of service.<br>"
				+ "Expires: N/A<br>", elevator.getElevatorInfo());

		// An entity makes the parser hand the text over in pieces.
		assertEquals("Desc: Delays & crowding.", parse(new AdvisoryHandler(), "<root><bsa><description>Delays &amp; "
				+ "crowding.</description></bsa></root>").getAllAdvisories().split("<br>")[2]);
		// Index 2 is the Desc entry in both layouts (Posted, Type, Desc and Posted, Station,
		// Desc), so both handlers must join the text pieces around the &amp; entity.
		assertEquals("Desc: Stairs & ramp only.", parse(new ElevatorInfoHandler(), "<root><bsa><description>Stairs &amp; "
				+ "ramp only.</description></bsa></root>").getElevatorInfo().split("<br>")[2]);
	}

	@Test
	public void backTrackScheduleListsEveryDepartureAndArrival() throws Exception {
		BackTrackPlannerHandler planner = parse(new BackTrackPlannerHandler(), "<root><schedule><request>"
				+ "<trip origin=\"ROCK\" destination=\"EMBR\" origTimeMin=\"8:05 AM\" destTimeMin=\"8:25 AM\"/>"
				+ "<trip origin=\"ROCK\" destination=\"EMBR\" origTimeMin=\"8:20 AM\" destTimeMin=\"8:40 AM\"/>"
				+ "</request></schedule></root>");
		// Station codes come out as full names, and each end's times are joined with commas in
		// document order.
		assertEquals("<font color=\"#CCFB5D\"><br><center>Leave Rockridge at </center></font>8:05 AM, 8:20 AM"
				+ "<font color=\"#CCFB5D\"><br><center>Reach Embarcadero at </center></font>8:25 AM, 8:40 AM",
				planner.getAllTripsDisplay());
		// A request with no trip elements yields this fallback message instead of empty headings.
		assertEquals("Unable to retrieve this information", parse(new BackTrackPlannerHandler(),
				"<root><schedule><request></request></schedule></root>").getAllTripsDisplay());
	}
}
