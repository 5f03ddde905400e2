package com.sollaza.android.bartusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.sollaza.android.bartusher.activity.QuickPlanner;
import com.sollaza.android.bartusher.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuickPlannerTest extends BartTestBase {

	private QuickPlanner open() {
		return Robolectric.buildActivity(QuickPlanner.class).setup().get();
	}

	private void choose(QuickPlanner screen, int spinnerId, String station) {
		Spinner spinner = (Spinner) screen.findViewById(spinnerId);
		spinner.setSelection(app().getStations().indexOf(station));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sameDepartureAndArrivalStationOnlyWarns() {
		QuickPlanner screen = open();
		choose(screen, R.id.SpinnerDepartStation, "Fremont");
		choose(screen, R.id.SpinnerArriveStation, "Fremont");
		screen.findViewById(R.id.getSchedule).performClick();
		assertEquals(Constants.SAME_STATION_MSG, ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
