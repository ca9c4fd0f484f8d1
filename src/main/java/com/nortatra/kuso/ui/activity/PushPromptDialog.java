/*
 * Shows a modal, title-less dialog holding one message and a confirm view that dismisses it.
 * showPrompt builds the dialog, which stores the message in its constructor, and then shows it.
 * Showing the dialog runs onCreate, which styles the window, inflates the layout, fills in the
 * text and sizes the window.
 */
package com.nortatra.kuso.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.alritro.utils.DisplayUtils;

/**
 * 推送提示框
 */
public class PushPromptDialog extends Dialog {
	
	private String message;
	private TextView descView;
	private View confirmView;
	
	/**
	 * Does nothing when either argument is null, so callers need no checks of their own.
	 */
	public static void showPrompt(Activity activity, String message) {
		if(activity == null || message == null)
			return;
		new PushPromptDialog(activity, message).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this must stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(false);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_prompt);

		descView = (TextView) findViewById(R.id.mDescTv);
		confirmView = findViewById(R.id.mConfirmView);
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		descView.setText(message);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is 80% of the screen width, truncated to whole pixels; for example, 1080 px
		// gives 864 px.
		params.width = (int) (DisplayUtils.getScreenWidth() * 0.8f);
		getWindow().setAttributes(params);
	}
	
	public PushPromptDialog(Activity activity, String message) {
		super(activity);
		this.message = message;
	}

}
