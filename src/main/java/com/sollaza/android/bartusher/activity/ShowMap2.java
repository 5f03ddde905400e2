/*
 * Shows one bundled map image in a touch view that fills the screen and can be zoomed. onCreate
 * decodes the bitmap and sets up the view, and a configuration change puts the same view back.
 */
package com.sollaza.android.bartusher.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sollaza.android.bartusher.R;
import com.sollaza.android.bartusher.view.TouchImageView;

/**
 * ShowMap allows map gestures and zoom
 *
 */
public class ShowMap2 extends BaseActivity {
	private static final String TAG = ShowMap2.class.getSimpleName();

	TouchImageView mapView;
	Bitmap mapBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView = new TouchImageView(this);
		// The full map bitmap is decoded once here and kept in mapBitmap while the activity
		// exists.
		mapBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bart_map);
		mapView.setImageBitmap(mapBitmap);
		mapView.setMaxZoom(5f);
		setContentView(mapView);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Ignore orientation change, no configuration currently
		setContentView(mapView);
	}
}
