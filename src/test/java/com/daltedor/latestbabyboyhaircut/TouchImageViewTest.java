/*
 * Robolectric tests that drive TouchImageView through the pager with synthetic touches, as fingers
 * would. gesture turns finger positions into a down, an optional second-finger down, moves 20 ms
 * apart and the matching ups, each built by event into a MotionEvent; pinch and drag place those
 * positions around the pager's centre. scale and shown read the page's image matrix back, so the
 * tests compare zoom and position with the fit, the clamps and the pager's page.
 */
package com.daltedor.latestbabyboyhaircut;

import static com.daltedor.latestbabyboyhaircut.FullScreenViewActivityTest.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

	private static ExtendedViewPager startPager() {
		// setup() runs the activity to visible, so the pager is laid out and the first page
		// already fitted.
		return Robolectric.buildActivity(FullScreenViewActivity.class).setup().get().findViewById(R.id.pager);
	}

	/** One gesture: each step gives the x and y of one finger, or of two. */
	private static void gesture(View target, float[]... steps) {
		long down = SystemClock.uptimeMillis();
		float[] first = steps[0], last = steps[steps.length - 1];
		target.dispatchTouchEvent(event(down, 0, MotionEvent.ACTION_DOWN, first[0], first[1]));
		if (first.length == 4) {
			// Pointer index 1 is packed into the action's upper bits, marking the second finger
			// going down.
			target.dispatchTouchEvent(event(down, 0, MotionEvent.ACTION_POINTER_DOWN
					| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, first));
		}
		for (int i = 1; i < steps.length; i++) {
			target.dispatchTouchEvent(event(down, 20 * i, MotionEvent.ACTION_MOVE, steps[i]));
		}
		if (last.length == 4) {
			target.dispatchTouchEvent(event(down, 20 * steps.length, MotionEvent.ACTION_POINTER_UP
					| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, last));
		}
		target.dispatchTouchEvent(event(down, 20 * steps.length, MotionEvent.ACTION_UP, last[0], last[1]));
	}

	private static MotionEvent event(long down, long after, int action, float... xy) {
		// Two floats per pointer: four values make two pointers with ids 0 and 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(down, down + after, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	/** Two fingers level with the pager's centre, each step giving their distance from it. */
	private static void pinch(ExtendedViewPager pager, float... halfSpreads) {
		float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
		float[][] steps = new float[halfSpreads.length][];
		for (int i = 0; i < halfSpreads.length; i++) {
			steps[i] = new float[] {x - halfSpreads[i], y, x + halfSpreads[i], y};
		}
		gesture(pager, steps);
	}

	private static void drag(ExtendedViewPager pager, float... xs) {
		float[][] steps = new float[xs.length][];
		for (int i = 0; i < xs.length; i++) {
			steps[i] = new float[] {xs[i], pager.getHeight() / 2f};
		}
		gesture(pager, steps);
	}

	private static float scale(TouchImageView page) {
		float[] values = new float[9];
		page.getImageMatrix().getValues(values);
		// Only uniform scales and translations reach the matrix, so the x scale is the whole
		// scale.
		return values[Matrix.MSCALE_X];
	}

	private static RectF shown(TouchImageView page) {
		// With a matrix scale type, ImageView sets the bounds to the intrinsic size, matching
		// shownRect.
		RectF rect = new RectF(page.getDrawable().getBounds());
		page.getImageMatrix().mapRect(rect);
		return rect;
	}

	@Test
	public void pinchZoomsThePageAndADragPansItWhileThePageStays() {
		ExtendedViewPager pager = startPager();
		TouchImageView page = shownPage(pager);
		float fit = scale(page);
		pinch(pager, 40, 70, 90, 110, 130);
		assertTrue(scale(page) > fit * 1.3f);

		float left = shown(page).left;
		float x = pager.getWidth() / 2f;
		drag(pager, x, x + 10, x + 25, x + 50);
		// All 50 pixels became pan and the page stayed, because the zoomed page reported it could
		// scroll.
		assertEquals(left + 50, shown(page).left, 0.01f);
		assertEquals(0, pager.getCurrentItem());

		ExtendedViewPager unzoomed = startPager();
		// An unzoomed page reports no scroll, so a 240-pixel leftward drag turns to page 1.
		drag(unzoomed, x + 120, x + 100, x + 40, x - 40, x - 120);
		assertEquals(1, unzoomed.getCurrentItem());
	}

	@Test
	public void zoomStaysBetweenTheFitAndTheMaximumAndPanStopsAtTheEdges() {
		ExtendedViewPager pager = startPager();
		TouchImageView page = shownPage(pager);
		float fit = scale(page);
		RectF fitted = shown(page);
		assertEquals(pager.getWidth() / 2f, fitted.centerX(), 0.01f);
		assertEquals(pager.getHeight() / 2f, fitted.centerY(), 0.01f);

		for (int i = 0; i < 4; i++) {
			// Each pinch asks for more than MAX_ZOOM allows, and onScale's clamp stops exactly on
			// it.
			pinch(pager, 40, 70, 90, 110, 130, 150);
		}
		assertEquals(fit * TouchImageView.MAX_ZOOM, scale(page), 0.001f);

		float x = pager.getWidth() / 2f;
		drag(pager, x, x + 10, x + 500, x + 1000);
		// The drag right stopped with the left edge at 0; this one stops with the right edge at
		// the width.
		assertEquals(0, shown(page).left, 0.01f);
		drag(pager, x, x - 10, x - 500, x - 1000);
		assertEquals(pager.getWidth(), shown(page).right, 0.01f);

		for (int i = 0; i < 4; i++) {
			pinch(pager, 150, 130, 110, 90, 70);
		}
		// Zoom is clamped at 1, where both sides fit the view, so the pan clamp centres the
		// picture back at the fitted place.
		assertEquals(fit, scale(page), 0.001f);
		assertEquals(fitted.left, shown(page).left, 0.01f);
		assertEquals(fitted.top, shown(page).top, 0.01f);
	}
}
