/*
 * Shows a drawable through one shared image matrix that fit() resets to a centred,
 * aspect-preserving scale at zoom 1 whenever the drawable or the view's size changes. Each touch
 * event goes first to a ScaleGestureDetector, whose onScale multiplies matrix and zoom together,
 * while one finger's moves become pans. Both paths end in panBy, which clamps against the view
 * edges and applies the matrix. A parent ViewPager asks canScrollHorizontally before paging, so a
 * zoomed picture pans and an unzoomed one lets the page turn.
 */
package com.daltedor.latestbabyboyhaircut;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The view that shows one page's picture: it fits the view at zoom 1, a pinch zooms it up to
 * MAX_ZOOM, and a one-finger drag pans a zoomed picture.
 */
public class TouchImageView extends ImageView {

	/** The largest zoom, as a multiple of the fit. */
	static final float MAX_ZOOM = 3f;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float zoom = 1f;
	// True from a first finger's down until a second finger comes, so a pinch's end doesn't pan.
	private boolean dragging;
	private float lastX, lastY;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Bounds the step so zoom ends between 1 and MAX_ZOOM: at zoom 2.5 a factor of 1.5
				// is cut to 3 / 2.5 = 1.2.
				float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				panBy(0, 0);
				return true;
			}
		});
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Width and height are zero before the first layout, so a picture set earlier is fitted
		// here; a resize also drops any zoom.
		fit();
	}

	/** Zoom 1: the whole picture as large as the view holds, centred. */
	private void fit() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
		// The smaller ratio fits the whole picture: 400x800 in a 600x600 view scales by 0.75 to
		// 300x600 and shifts 150 right.
		float scale = Math.min(getWidth() / width, getHeight() / height);
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				dragging = false;
				// A pinch belongs to the picture, not to the pager.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					panBy(event.getX() - lastX, event.getY() - lastY);
				}
				break;
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/**
	 * Moves the picture, but never so far that an edge comes inside the view; a side no larger
	 * than the view stays centred.
	 */
	private void panBy(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		RectF shown = shownRect();
		matrix.postTranslate(correction(shown.left, shown.right, getWidth()),
				correction(shown.top, shown.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float correction(float start, float end, int size) {
		if (end - start <= size) {
			// A side that fits is centred: start 100, end 400, size 600 gives +50, moving it to
			// 150..450; otherwise a gap shuts, start 20 giving -20 and end 550 giving +50.
			return (size - start - end) / 2;
		}
		return start > 0 ? -start : Math.max(0, size - end);
	}

	/** Where the picture lies in the view's coordinates. */
	private RectF shownRect() {
		Drawable drawable = getDrawable();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** True while the zoomed picture reaches past the view on that side, by half a pixel or more. */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (getDrawable() == null) {
			return false;
		}
		RectF shown = shownRect();
		// The half-pixel margin keeps float rounding at the fit from reporting a scroll, so an
		// unzoomed page lets the pager turn.
		return direction < 0 ? shown.left <= -0.5f : shown.right >= getWidth() + 0.5f;
	}
}
