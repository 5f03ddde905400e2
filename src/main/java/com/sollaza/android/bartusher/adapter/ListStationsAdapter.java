/*
 * Lists station names from the application and puts a favorite icon at the right edge of each row.
 * getItem returns the display name. getItemAbbrev returns the entry at the same position in a
 * separate abbreviation list, so the two lists must stay in the same order. Count and items are
 * read from the application on every call, and rows are recycled through a holder kept in the view
 * tag.
 */
package com.sollaza.android.bartusher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sollaza.android.bartusher.BartUsherApplication;
import com.sollaza.android.bartusher.R;
import com.sollaza.android.bartusher.utils.Constants;

/**
 * Adapter for View Stations List.
 * 
 */
public class ListStationsAdapter extends ArrayAdapter<String>{
	
	private BartUsherApplication myApp;
	private LayoutInflater mInflater;

	static class ViewHolder {
		TextView stationName;
	}

	public ListStationsAdapter(Context context) {
		super(context, R.layout.list_station_item, ((BartUsherApplication) context.getApplicationContext()).getStations());

		myApp = (BartUsherApplication) context.getApplicationContext();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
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
	 * Uses the same position as getItem, so this is only correct while getStationsAbbrev and
	 * getStations are aligned entry for entry.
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
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_station_item, null);

			holder = new ViewHolder();
			holder.stationName = (TextView) convertView.findViewById(R.id.BartStation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String stationNameString = myApp.getStations().get(position);
		if (stationNameString != null) {
			holder.stationName.setText(stationNameString);
			// The blank icon is set on every bind first, so a recycled row never keeps the
			// favorite icon from an earlier station.
			holder.stationName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fav_blank,0);
			// Only positions below NUM_OF_FAVORITE_STATIONS are checked against the favorites, so
			// a favorite further down the list still shows the blank icon. The match uses indexOf,
			// which compares names with equals.
			if (position < Constants.NUM_OF_FAVORITE_STATIONS) {
				//lookup this station in the list of favorites
				if ((myApp.getFavoriteStations().size() > 0) && (myApp.getFavoriteStations().indexOf(stationNameString) >= 0)) {
					holder.stationName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fav_rte_grey,0);
				}
			}
		}

		return convertView;
	}

}
