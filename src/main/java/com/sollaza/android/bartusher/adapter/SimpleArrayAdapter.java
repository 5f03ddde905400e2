/*
 * Lists station names from the application in plain rows built from list_station_item_simple. The
 * count and items are read from getStations on every call. The layout id given to the constructor
 * is passed only to ArrayAdapter, and getView always inflates its own fixed layout.
 */
package com.sollaza.android.bartusher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaza.android.bartusher.BartUsherApplication;
import com.sollaza.android.bartusher.R;

/**
 * Adapter for View Stations List.
 * 
 */
public class SimpleArrayAdapter extends ArrayAdapter<String> {

	private BartUsherApplication myApp;
	private LayoutInflater mInflater;

	static class ViewHolder {
		TextView stationName;
		ImageView icon;
	}

	public SimpleArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId, ((BartUsherApplication) context
				.getApplicationContext()).getStations());

		myApp = (BartUsherApplication) context.getApplicationContext();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return myApp.getStations().size();
	}

	@Override
	public String getItem(int position) {
		return myApp.getStations().get(position);
	}

	/**
	 * Reads the abbreviation list at the same position as getItem, so both lists must keep the
	 * same order.
	 */
	public String getItemAbbrev(int position) {
		return myApp.getStationsAbbrev().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates a new row only when there is no recycled one, and stores its holder in the tag
		// so later binds skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_station_item_simple, null);

			holder = new ViewHolder();
			holder.stationName = (TextView) convertView.findViewById(R.id.StationItem);
			holder.icon = null;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null station entry leaves the row's existing text in place.
		if (myApp.getStations().get(position) != null) {
			holder.stationName.setText(myApp.getStations().get(position));
		}

		return convertView;
	}

}
