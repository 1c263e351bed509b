/*
 * Keeps a selected index plus a pixel offset left over from dragging. onDraw lays out the rows
 * around the middle from these two values, and onTouchEvent moves the selection one row each time
 * the offset passes half a row. Every path that sets the selection clears the offset and then
 * calls notifySelected, which stays silent while the list is empty.
 */
package com.valrezo.lib.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrezo.lib.base.BaseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of names: the selected entry sits in the middle, dragging moves the selection and
 * it snaps to the nearest entry on release. The listener hears the selection whenever it is set:
 * after setData (the current position, kept within the new list), setSelectedPosition and a drag.
 */
public class ScrollPickerView extends View {

    /**
     * SHOW_COUNT is the number of rows that fit in the view's height, so each row is one fifth of
     * it.
     */
    private static final int SHOW_COUNT = 5;

    private List<? extends BaseModule> mData = new ArrayList<>();
    private int mSelected;
    private float mOffset;
    private float mLastY;
    private OnSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<? extends BaseModule> data) {
        mData = data == null ? new ArrayList<BaseModule>() : data;
        // Clamps the old index into the new list, for example 7 into a list of 3 becomes 2. An
        // empty list gives min(7, -1) = -1, which becomes 0.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        mOffset = 0;
        invalidate();
        notifySelected();
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mSelected = position;
        mOffset = 0;
        invalidate();
        notifySelected();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    private void notifySelected() {
        if (mListener != null && mData.size() > 0) {
            mListener.onSelected((List<BaseModule>) mData, mSelected);
        }
    }

    private float itemHeight() {
        // Before layout the height is 0, so a row is taken as twice the text size to avoid
        // dividing by zero later.
        return getHeight() > 0 ? getHeight() / (float) SHOW_COUNT : mTextSize * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        // With SHOW_COUNT 5 the loop runs i from -3 to 3, one row more than fits on each side, so
        // a row slides in from the edge while the wheel is being dragged.
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * itemH + mOffset;
            // The distance from the centre is scaled so that 3 rows away equals 1. With rows 40 px
            // high and no offset, row i = 1 gives 40 / 120 ≈ 0.33, so its text size is 1.2 - 0.13
            // ≈ 1.07 times mTextSize, and rows 3 or more away shrink to 0.8 times.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemH * (SHOW_COUNT / 2 + 1)));
            mPaint.setTextSize(mTextSize * (1.2f - 0.4f * distance));
            mPaint.setColor(i == 0 ? Color.rgb(0x21, 0x21, 0x21) : Color.rgb(0x9e, 0x9e, 0x9e));
            String name = mData.get(index).getName();
            // ascent is negative, so subtracting half of descent + ascent puts the middle of the
            // glyphs on y rather than the baseline.
            canvas.drawText(name == null ? "" : name, getWidth() / 2f,
                    y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemH = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down gives a positive offset, which moves the selection to earlier
                // entries.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // With rows 40 px high, an offset of 25 moves the selection up one row and leaves
                // an offset of -15. The loops run again for a fast drag that covers several rows
                // in one event.
                while (mOffset > itemH / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= itemH;
                }
                while (mOffset < -itemH / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += itemH;
                }
                // At the first or last entry the wheel cannot be pulled past the end, so the
                // offset is dropped there.
                if ((mSelected == 0 && mOffset > 0) || (mSelected == mData.size() - 1 && mOffset < 0)) {
                    mOffset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the partial offset is dropped, which snaps the wheel to the current
                // index, and the listener is told about it.
                mOffset = 0;
                invalidate();
                notifySelected();
                break;
        }
        // The view consumes every event, including ACTION_DOWN; without that it would never
        // receive the MOVE and UP events that follow.
        return true;
    }

    public interface OnSelectedListener {
        void onSelected(List<BaseModule> data, int position);
    }
}
