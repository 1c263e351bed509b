package com.twocode.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.caltatra.ht.R;

/**
 * Stand-in for the ZXing-based scanner module's CaptureActivity (no registry serves it). There is
 * no camera here: the user types or pastes the text the QR code holds, and OK returns it as the
 * scan result (RESULT_OK) under the extra name "content". Back cancels (RESULT_CANCELED).
 */
public class CaptureActivity extends Activity implements View.OnClickListener {

	public static final String EXTRA_CONTENT = "content";

	private EditText codeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture_activity);
		codeText = (EditText) findViewById(R.id.capture_text);
		findViewById(R.id.capture_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String text = codeText.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		Intent result = new Intent();
		result.putExtra(EXTRA_CONTENT, text);
		setResult(RESULT_OK, result);
		finish();
	}
}
