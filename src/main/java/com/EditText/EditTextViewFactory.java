/*
 * Creates one EditText, hidden with GONE so it takes no layout space, and adds it to the given
 * root layout on Init; UnInit removes it and drops the reference, so Init must come before UnInit.
 */
package com.EditText;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Keeps one hidden EditText in the root layout for the engine's text input.
 */
public class EditTextViewFactory {
	private final Activity mActivity;
	private final RelativeLayout mRootLayout;
	private EditText mEditText = null;

	public EditTextViewFactory(Activity activity, RelativeLayout rootLayout) {
		mActivity = activity;
		mRootLayout = rootLayout;
	}

	public void Init() {
		mEditText = new EditText(mActivity);
		mEditText.setVisibility(View.GONE);
		mRootLayout.addView(mEditText);
	}

	public void UnInit() {
		mRootLayout.removeView(mEditText);
		mEditText = null;
	}
}
