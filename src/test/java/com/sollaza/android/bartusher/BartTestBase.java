package com.sollaza.android.bartusher;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * What the screen tests share: the app, and a long-press menu item on a list row.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BartTestBase {

	protected BartUsherApplication app() {
		return (BartUsherApplication) RuntimeEnvironment.getApplication();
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
