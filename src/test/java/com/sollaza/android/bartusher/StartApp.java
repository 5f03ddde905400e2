/*
 * Builds a text picture of the screen a user first sees. It writes the app name and the tab labels
 * with the current one bracketed, then walks the current tab's view tree and prints each visible
 * text and image size. It stops the server it started once the picture is printed.
 */
package com.sollaza.android.bartusher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sollaza.android.bartusher.activity.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import bartapi.BartApiStandIn;

/**
 * The start, not a test (the README's start command runs it alone): the stand-in BART API on a free
 * local port, the proxy set to it, the launcher up in Robolectric and, as the host's part that
 * Robolectric's TabActivity leaves out, its current tab's activity; then it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BartApiStandIn bart = new BartApiStandIn(Paths.get("stubs", "bart-stations.txt"), Paths.get("stubs", "bart-lines.txt"));
		// HTTP requests go to the local server as a proxy on the port start returns, so calls for
		// the BART API reach it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(bart.start()));

		MainTabs launcher = Robolectric.buildActivity(MainTabs.class).setup().get();
		TabHost tabs = launcher.getTabHost();
		StringBuilder screen = new StringBuilder(launcher.getString(R.string.app_name)).append("\nTabs:");
		for (int id : new int[] { R.string.tab_stations, R.string.tab_quickplanner, R.string.tab_favorite_routes, R.string.tab_map }) {
			String label = launcher.getString(id);
			screen.append(label.equals(tabs.getCurrentTabTag()) ? "  [" + label + "]" : "  " + label);
		}
		// The current tag finds its tab spec, whose intent names the activity to build.
		Intent current = shadowOf(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag())).getContentAsIntent();
		Activity tab = Robolectric.buildActivity(Class.forName(current.getComponent().getClassName()).asSubclass(Activity.class),
				current).setup().get();
		// Lets work posted to the main looper finish before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
		screen.append("\n--- ").append(tabs.getCurrentTabTag()).append(" ---");
		print(tab.findViewById(android.R.id.content), screen);
		System.out.println(screen);
		bart.stop();
	}

	private static void print(View view, StringBuilder screen) {
		// A hidden view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// An empty TextView prints nothing, and since it is not a group, nothing below it is
		// visited either.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			screen.append('\n').append(((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// An image prints only as its intrinsic width x height in brackets.
			screen.append("\n[image ").append(((ImageView) view).getDrawable().getIntrinsicWidth()).append('x')
					.append(((ImageView) view).getDrawable().getIntrinsicHeight()).append(']');
		} else if (view instanceof ViewGroup) {
			// Children print in child order, depth first.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
