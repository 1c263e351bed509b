/*
 * A vertical compound view that inflates an icon above a label and switches both between a normal
 * look and a focused look. Styled XML attributes supply the two colours, two icons, the label and
 * the text size. performButtonClick applies the focused set and dropFocus restores the normal one,
 * which is also the state shown after construction. The view keeps no flag of its own, so callers
 * decide when to switch.
 */
package com.caltatra.ht.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.R;

public class HzButton extends LinearLayout {
	private ImageView mImage;
	private TextView mTextview;

	private String mLabel;
	private int mIconResId;
	private int mIconFocusId;
	private int mTextSize;

	private final static int DEFAULT_TEXT_COLOR = 0xff000000;
	private final static int DEFAULT_TEXT_SIZE = 16;

	private int mNormalColor;
	private int mFocusColor;

	public HzButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.hzButton);
		// The attributes must be read before initViews, because dropFocus inside it applies the
		// fields filled here. The array is recycled only after every value has been copied out.
		initWithTypedArray(array);
		array.recycle();
		initViews();
	}

	private final void initWithTypedArray(TypedArray array) {
		// With no attributes, every field keeps its Java default: colours and text size 0, label
		// null, icon ids 0.
		if (array == null || array.length() <= 0)
			return;
		mNormalColor = array.getColor(R.styleable.hzButton_colorNormal, DEFAULT_TEXT_COLOR);
		// The focus colour falls back to the normal colour, so leaving colorFocus out gives no
		// colour change on focus.
		mFocusColor = array.getColor(R.styleable.hzButton_colorFocus, mNormalColor);
		// getDimension returns pixels, which matches the COMPLEX_UNIT_PX used when the size is
		// applied. The default therefore means 16 px, not 16 sp.
		mTextSize = (int) array.getDimension(R.styleable.hzButton_labelSize, DEFAULT_TEXT_SIZE);
		mLabel = array.getString(R.styleable.hzButton_label);
		mIconResId = array.getResourceId(R.styleable.hzButton_iconNormal, 0);
		mIconFocusId = array.getResourceId(R.styleable.hzButton_iconFocus, 0);
	}

	private final void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.image_button_with_text, this);
		mImage = (ImageView) findViewById(R.id.icon);
		mTextview = (TextView) findViewById(R.id.label);
		mTextview.setText(mLabel);
		dropFocus();
	}

	/**
	 * Re-applies the size and label together with the focus icon and colour, so the call restores
	 * the full focused look even if the label was changed elsewhere.
	 */
	public final void performButtonClick() {
		if (mImage != null)
			mImage.setImageResource(mIconFocusId);
		if (mTextview != null) {
			mTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			mTextview.setText(mLabel);
			mTextview.setTextColor(mFocusColor);
		}
	}

	public final void dropFocus() {
		if (mImage != null)
			mImage.setImageResource(mIconResId);
		if (mTextview != null) {
			mTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			mTextview.setText(mLabel);
			mTextview.setTextColor(mNormalColor);
		}
	}
}
