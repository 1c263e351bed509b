/*
 * Draws one month as a six-by-seven grid and turns a tap into a chosen day. Each cell's date is
 * worked out from the shown month's first day and the cell index, so drawing and tap handling
 * share cellDate. The chosen day is static, so all pages of the pager paint the same choice. The
 * owner hears of taps, of the cell height after layout, and of the month when pageSelected is
 * called.
 */
package com.caltatra.ht.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.CustomDate;

import java.util.Calendar;

/**
 * One month page of the schedule calendar: six weeks of seven days, Sunday first, the days of the
 * neighbouring months greyed, today in its own colour and the chosen day on a filled circle.
 * Tapping a day chooses it and calls CallBack.clickDate. The page shows the month showMonth
 * gives it, counted from the month it was made in.
 */
public class CalendarView extends View {

	public interface CallBack {
		/** A day was tapped. */
		void clickDate(CustomDate date);

		/** The height of a day's cell, once the page is laid out. */
		void onMesureCellHeight(int cellSpace);

		/** The page of this month came on screen. */
		void changeDate(CustomDate date);
	}

	private static final int COLUMNS = 7;
	private static final int ROWS = 6;

	/** The chosen day, shared by the pages; each new set of pages starts on today. */
	private static CustomDate sSelectedDate;

	private final CallBack mCallBack;
	private final CustomDate mToday;
	private CustomDate mShowDate;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mTouchSlop;
	private float mCellWidth;
	private float mCellHeight;
	private float mDownX;
	private float mDownY;

	public CalendarView(Context context, CallBack callBack) {
		super(context);
		mCallBack = callBack;
		Calendar now = Calendar.getInstance();
		// Calendar months run 0 to 11 while CustomDate months run 1 to 12, hence the +1 here and
		// the -1 wherever a CustomDate goes back into a Calendar.
		mToday = new CustomDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		mShowDate = new CustomDate(mToday.year, mToday.month, 1);
		sSelectedDate = mToday;
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setColor(getResources().getColor(R.color.calendar_selected_background));
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Shows the month that lies offset months from the month this page was made in. */
	public void showMonth(int offset) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time so only the set year, month and day count, and add
		// carries over year ends; for example, a page made in November with offset 3 shows
		// February of the next year.
		c.clear();
		c.set(mToday.year, mToday.month - 1, 1);
		c.add(Calendar.MONTH, offset);
		mShowDate = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1);
		invalidate();
	}

	/** The page is the pager's current one: the owner shows its month. */
	public void pageSelected() {
		mCallBack.changeDate(mShowDate);
	}

	/** The day in cell index (row * 7 + column). */
	private CustomDate cellDate(int index) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mShowDate.year, mShowDate.month - 1, 1);
		// Steps back from the 1st to the Sunday that starts its week, then forward by index. For a
		// month whose 1st is a Wednesday, DAY_OF_WEEK - SUNDAY is 3, so index 0 is three days
		// before the 1st and index 3 is the 1st itself.
		c.add(Calendar.DAY_OF_MONTH, index - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	private static boolean sameDay(CustomDate a, CustomDate b) {
		return a != null && b != null && a.year == b.year && a.month == b.month && a.day == b.day;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCellWidth = w / (float) COLUMNS;
		mCellHeight = h / (float) ROWS;
		mTextPaint.setTextSize(Math.min(mCellWidth, mCellHeight) * 0.4f);
		mCallBack.onMesureCellHeight((int) mCellHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = Math.min(mCellWidth, mCellHeight) * 0.4f;
		// ascent is negative, so this is the offset from the baseline to the text's middle;
		// subtracting it from cy centres the digits in the cell.
		float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
		for (int i = 0; i < COLUMNS * ROWS; i++) {
			CustomDate date = cellDate(i);
			float cx = (i % COLUMNS + 0.5f) * mCellWidth;
			float cy = (i / COLUMNS + 0.5f) * mCellHeight;
			int color;
			// The checks run in order, so a chosen day that is also today or in a neighbouring
			// month is drawn only as chosen.
			if (sameDay(date, sSelectedDate)) {
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
				color = R.color.calendar_selected_text;
			} else if (sameDay(date, mToday)) {
				color = R.color.calendar_today_text;
			} else if (date.month != mShowDate.month) {
				color = R.color.calendar_other_month_text;
			} else {
				color = R.color.calendar_text;
			}
			mTextPaint.setColor(getResources().getColor(color));
			canvas.drawText(String.valueOf(date.day), cx, cy - textOffset, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Only a press and release within the touch slop counts as a tap, so a swipe to
			// another page chooses nothing. The size check keeps the division below from running
			// before layout.
			if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop
					&& mCellWidth > 0 && mCellHeight > 0) {
				// min keeps a release exactly on the right or bottom edge (x equal to the width)
				// in the last column or row.
				int column = Math.min(COLUMNS - 1, (int) (event.getX() / mCellWidth));
				int row = Math.min(ROWS - 1, (int) (event.getY() / mCellHeight));
				chooseDate(cellDate(row * COLUMNS + column));
				performClick();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void chooseDate(CustomDate date) {
		sSelectedDate = date;
		// The neighbouring pages show the choice too.
		ViewGroup pager = (ViewGroup) getParent();
		for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
			pager.getChildAt(i).invalidate();
		}
		invalidate();
		mCallBack.clickDate(date);
	}
}
