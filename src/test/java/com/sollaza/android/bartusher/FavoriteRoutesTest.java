package com.sollaza.android.bartusher;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.sollaza.android.bartusher.activity.ListFavoriteRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class FavoriteRoutesTest extends BartTestBase {

	private ListFavoriteRoutes open() {
		return Robolectric.buildActivity(ListFavoriteRoutes.class).setup().get();
	}

	@Test
	public void removingOneRouteOrAllOfThem() {
		app().addFavoriteRoute("Ashby  to  Colma");
		app().addFavoriteRoute("Fremont  to  Richmond");
		app().addFavoriteRoute("Orinda  to  Balboa Park");
		ListFavoriteRoutes screen = open();
		ListView list = (ListView) screen.findViewById(R.id.ListFavRoutes);

		screen.onContextItemSelected(contextItem(R.id.clearFavoriteRoute, 1));
		assertEquals(Arrays.asList("Ashby  to  Colma", "Orinda  to  Balboa Park"), app().getFavoriteRoutes());
		assertEquals(2, list.getAdapter().getCount());
		app().refreshFavoriteRouteList();
		assertEquals(2, app().getFavoriteRoutes().size());

		screen.onContextItemSelected(contextItem(R.id.clearAllFavoriteRoutes, 0));
		assertEquals(0, list.getAdapter().getCount());
		app().refreshFavoriteRouteList();
		assertEquals(0, app().getFavoriteRoutes().size());
	}
}
