package com.sollaza.android.bartusher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.AdapterView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Path;
import java.nio.file.Paths;

import bartapi.BartApiStandIn;

/**
 * What the screen tests share: the app, the stand-in BART API reached through the proxy setting,
 * the app's AsyncTasks run on request, and a long-press menu item on a list row.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BartTestBase {

	protected static final Path STATIONS = Paths.get("stubs", "bart-stations.txt");
	protected BartApiStandIn bart;
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void startBart() throws Exception {
		useBart(new BartApiStandIn(STATIONS, Paths.get("stubs", "bart-lines.txt")));
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	protected void useBart(BartApiStandIn standIn) throws Exception {
		if (bart != null) {
			bart.stop();
		}
		bart = standIn;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(bart.start()));
	}

	@After
	public void stopBart() throws Exception {
		bart.stop();
		background.shutdown();
	}

	/** Runs the requests the app started, then what they post back to the screen. */
	protected void runTasks() {
		shadowOf(Looper.getMainLooper()).idle();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected BartUsherApplication app() {
		return (BartUsherApplication) RuntimeEnvironment.getApplication();
	}

	protected static String shown(WebView view) {
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	protected static MenuItem contextItem(int id, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}
}
