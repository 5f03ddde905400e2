/*
 * Drives the map screen under Robolectric with synthetic touch events. It checks that the zoomable
 * view fills the content area and holds a bitmap, then pinches far past any sensible zoom to check
 * that scale stops at five times the starting scale. Last, it drags one finger to check that the
 * pan follows the finger one to one.
 */
package com.sollaza.android.bartusher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sollaza.android.bartusher.activity.ShowMap2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowMapTest {

	/**
	 * Builds one MotionEvent from x,y pairs, one pointer per pair with ids 0, 1 and so on; a
	 * trailing odd value is dropped by the integer division.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void mapFillsTheScreenZoomsToFiveTimesAndPans() {
		ShowMap2 screen = Robolectric.buildActivity(ShowMap2.class).setup().get();
		TouchImageView map = (TouchImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, map.getLayoutParams().width);
		assertTrue(((BitmapDrawable) map.getDrawable()).getBitmap().getWidth() > 0);

		// 1 << 30 is MeasureSpec.EXACTLY, so the view is measured at exactly 480 by 800 before its
		// starting scale is read.
		map.measure(480 | (1 << 30), 800 | (1 << 30));
		float fit = map.imgMatrix.mapRadius(1f);
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 400));
		// The second finger goes down as pointer index 1, 80 px from the first. The moves then
		// spread the fingers 200 to 1800 px apart, over 20 times the starting gap, so a result of
		// exactly 5 can only come from a cap.
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 400, 280, 400));
		for (int spread = 100; spread <= 900; spread += 100) {
			map.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 240 - spread, 400, 240 + spread, 400));
		}
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 400, 480, 400));
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 400));
		assertEquals(5f, map.imgMatrix.mapRadius(1f) / fit, 0.01f);

		float[] before = new float[9];
		map.imgMatrix.getValues(before);
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 400));
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 350));
		float[] after = new float[9];
		map.imgMatrix.getValues(after);
		assertEquals(before[Matrix.MTRANS_X] - 50, after[Matrix.MTRANS_X], 0.01f);
		assertEquals(before[Matrix.MTRANS_Y] - 50, after[Matrix.MTRANS_Y], 0.01f);
	}
}
