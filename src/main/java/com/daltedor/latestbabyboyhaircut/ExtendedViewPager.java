/*
 * Subclasses ViewPager with only the constructor that layout inflation calls, so it pages exactly
 * as ViewPager does.
 */
package com.daltedor.latestbabyboyhaircut;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that activity_fullscreen_view inflates.
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
