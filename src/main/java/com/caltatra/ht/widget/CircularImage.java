/*
 * Clips the ImageView's normal drawing to a circle whose radius is half the shorter side.
 */
package com.caltatra.ht.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round ImageView (the avatars in the lists): whatever image it holds is drawn clipped to the
 * largest circle centred in the view.
 */
public class CircularImage extends ImageView {

	private final Path mClip = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The path is rebuilt on every draw so it follows size changes; keeping it in a field only
		// saves an allocation per frame.
		mClip.reset();
		mClip.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
		// save and restoreToCount limit the clip to this draw, so later drawing on the same canvas
		// is not clipped.
		int saved = canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restoreToCount(saved);
	}
}
