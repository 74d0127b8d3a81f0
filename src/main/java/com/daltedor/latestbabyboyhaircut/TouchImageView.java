package com.daltedor.latestbabyboyhaircut;

import android.content.Context;
import android.widget.ImageView;

/**
 * The view that shows one page's picture.
 */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context) {
		super(context);
	}
}
