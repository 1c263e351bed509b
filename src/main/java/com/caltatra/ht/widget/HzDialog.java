/*
 * A dialog with share, attend, sign-in and state buttons that passes each click it registers to a
 * caller-supplied DialogListener. The layout is built in onCreate. When Global.IsMANAGE is false,
 * the sign-in and state buttons and two divider views are hidden and get no click handler. The
 * state button's text comes from the content string given to the four-argument constructor.
 */
package com.caltatra.ht.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;

/***
 * 
 * 带分享、参加、签到和状态按钮的dialog
 * 
 */
public class HzDialog extends Dialog implements View.OnClickListener {

	// 声明按钮
	private Button btn_share;
	private Button btn_attend;
	private Button btn_signIn;
	private Button btn_act_state;
	private View v_line2;
	private View v_line3;

	/**
	 * Null for the two shorter constructors; onClick checks for this before forwarding.
	 */
	private DialogListener mlistener;

	private Context mcontext;
	private String mContent;

	/**
	 * Only this constructor sets mlistener and mContent. The other constructors leave both null,
	 * and their buttons then do nothing.
	 */
	public HzDialog(Context context, int theme, String content,
			DialogListener listener) {
		super(context, theme);
		this.mcontext = context;
		this.mlistener = listener;
		this.mContent = content;
	}

	public HzDialog(Context context, int theme) {
		super(context, theme);
		this.mcontext = context;
	}

	public HzDialog(Context context) {
		super(context);
		this.mcontext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 构建布局
		this.setContentView(R.layout.custom_dialog);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_attend = (Button) findViewById(R.id.btn_attend);
		btn_signIn = (Button) findViewById(R.id.btn_signIn);
		btn_act_state = (Button) findViewById(R.id.btn_act_state);
		v_line2 = findViewById(R.id.v_line2);
		v_line3 = findViewById(R.id.v_line3);
		// 为按钮设置监听
		btn_act_state.setText(mContent);
		btn_share.setOnClickListener(this);
		btn_attend.setOnClickListener(this);
		// 仅管理者能看到全部选项
		if (Global.IsMANAGE) {
			btn_signIn.setOnClickListener(this);
			btn_act_state.setOnClickListener(this);
		} else {
			btn_signIn.setVisibility(View.GONE);
			btn_act_state.setVisibility(View.GONE);
			v_line2.setVisibility(View.GONE);
			v_line3.setVisibility(View.GONE);
		}

	}

	// 定义个回调接口来让HzDialog的使用者来监听dialog中的按钮点击.
	public interface DialogListener {
		public void onClick(View view);
	}

	@Override
	public void onClick(View v) {
		// The forwarded view is the clicked button itself, so a listener tells the buttons apart
		// by its id.
		if (mlistener != null) {
			mlistener.onClick(v);
		}
	}
}
