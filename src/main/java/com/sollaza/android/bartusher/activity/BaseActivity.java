/*
 * Gives every screen the shared BartUsherApplication and a connectivity check. It also adds a Help
 * menu item whose selection reaches a help dialog through the managed-dialog calls.
 */
package com.sollaza.android.bartusher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.MenuItem;

import com.sollaza.android.bartusher.BartUsherApplication;
import com.sollaza.android.bartusher.R;

/**
 * What every screen shares: the application, the network check and the help dialog.
 */
public class BaseActivity extends Activity {

	public BartUsherApplication getMyApp() {
		return (BartUsherApplication) getApplication();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network at all the manager gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * One Help item, which shows each screen's help dialog (id 1).
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 1 is both the menu item id and the dialog id, so a subclass's own dialogs need other
		// ids.
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.help);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// showDialog calls onCreateDialog only the first time for an id and reuses that dialog
			// afterwards.
			showDialog(1);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			return createHelpDialog();
		}
		return super.onCreateDialog(id);
	}

	protected Dialog createHelpDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(R.string.help)
				.setMessage(R.string.help_text)
				.setPositiveButton(R.string.close, null)
				.create();
	}
}
