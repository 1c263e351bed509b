/*
 * Keeps all display state in one Matrix. fitImage resets it to a centred fit whenever the image or
 * the size changes, pinches scale it about their focus point, and one-finger moves translate it.
 * Every change ends in keepInBounds, which corrects the translation from the mapped image
 * rectangle and applies the matrix. The current zoom is read back as the matrix's x scale, and the
 * fit scale is its lower bound.
 */
package com.caltatra.ht.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted and centred, zooms it with two fingers (between the
 * fitted size and MAX_ZOOM times that, about the point between the fingers) and lets one finger
 * move a zoomed image, keeping it on the view's edges.
 */
public class ZoomImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private final Matrix mMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private final RectF mRect = new RectF();
	private ScaleGestureDetector mScaleDetector;
	private float mFitScale = 1f;
	private float mLastX;
	private float mLastY;
	private int mLastPointerCount;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes the view draw through setImageMatrix instead of fitting the
		// image itself.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// Clamps the scale the gesture asks for. For example, with fit 0.5, current 1.8
				// and factor 1.5 the gesture asks for 2.7, which is clamped to 2.0, so the matrix
				// is scaled by 2.0/1.8.
				float target = Math.max(mFitScale, Math.min(mFitScale * MAX_ZOOM, scale * detector.getScaleFactor()));
				float factor = target / scale;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInBounds();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor may set an image before this class's fields exist.
		if (mScaleDetector != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Scales the image to fit the view and centres it. */
	private void fitImage() {
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// The smaller ratio fits both sides. For example, a 1000×500 image in a 500×500 view gets
		// 0.5 and is 250 high, which leaves 125 px above and below after centring.
		mFitScale = Math.min((float) w / dw, (float) h / dh);
		mMatrix.setScale(mFitScale, mFitScale);
		mMatrix.postTranslate((w - dw * mFitScale) / 2f, (h - dh * mFitScale) / 2f);
		setImageMatrix(mMatrix);
	}

	private float getScale() {
		mMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/** Centres the image along a side where it is smaller than the view, else leaves no gap at the edges. */
	private void keepInBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(mRect);
		int w = getWidth();
		int h = getHeight();
		float dx = 0;
		float dy = 0;
		// Each axis is handled on its own: a side no wider than the view is centred, otherwise a
		// gap at either edge is closed by shifting the image to that edge.
		if (mRect.width() <= w) {
			dx = w / 2f - mRect.centerX();
		} else if (mRect.left > 0) {
			dx = -mRect.left;
		} else if (mRect.right < w) {
			dx = w - mRect.right;
		}
		if (mRect.height() <= h) {
			dy = h / 2f - mRect.centerY();
		} else if (mRect.top > 0) {
			dy = -mRect.top;
		} else if (mRect.bottom < h) {
			dy = h - mRect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first so it can start and track pinches; its listener does
		// the scaling.
		mScaleDetector.onTouchEvent(event);
		int count = event.getPointerCount();
		float x = 0;
		float y = 0;
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		// A finger more or less moves the centre point: start over from the new one.
		if (count != mLastPointerCount) {
			mLastX = x;
			mLastY = y;
			mLastPointerCount = count;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!mScaleDetector.isInProgress()) {
				// Translation is skipped while a pinch runs, but the last point is still updated
				// below, so panning resumes without a jump.
				mMatrix.postTranslate(x - mLastX, y - mLastY);
				keepInBounds();
			}
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting the count makes the next gesture's first event take a fresh start point.
			mLastPointerCount = 0;
			break;
		default:
			break;
		}
		return true;
	}
}
