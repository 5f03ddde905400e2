/*
 * Lists the application's favorite routes as single text rows. The count, the items and each row's
 * text come from getFavoriteRoutes on the application each time they are asked for, so they follow
 * whatever that list holds at that moment. Rows are recycled through a holder kept in each row's
 * tag.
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
 * Adapter for View Favorite Route list.
 * 
 */
public class ListFavoriteRoutesAdapter extends ArrayAdapter<String>{
	
	private BartUsherApplication myApp;
	private LayoutInflater mInflater;

	/**
	 * Holds the child views of a recycled row, which is stored in that row's tag; icon is set to
	 * null and is not filled in.
	 */
	static class ViewHolder {
		TextView routeName;
		ImageView icon;
	}

	public ListFavoriteRoutesAdapter(Context context) {
		super(context, R.layout.list_favorite_route_item, ((BartUsherApplication) context.getApplicationContext()).getFavoriteRoutes());
		myApp = (BartUsherApplication) context.getApplicationContext();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return myApp.getFavoriteRoutes().size();
	}

	@Override
	public String getItem(int position) {
		return myApp.getFavoriteRoutes().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a route's id changes when routes ahead of it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled row to reuse, a new row is inflated and its holder is attached.
		// Otherwise the holder stored on the recycled row is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_favorite_route_item, null);

			holder = new ViewHolder();
			holder.routeName = (TextView) convertView.findViewById(R.id.Route);
			holder.icon = null;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry skips setText, so the row keeps whatever text it already shows.
		if (myApp.getFavoriteRoutes().get(position) != null) {
			holder.routeName.setText(myApp.getFavoriteRoutes().get(position));
		}

		return convertView;
	}

}
