/*
 * Shows a centred progress dialog with one line of text, using the CustomProgressDialog style
 * unless a theme is given.
 */
package com.elrilix.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.elrilix.R;

/**
 * 提交进度窗口
 *
 */
public class SubmitProgressDialog extends Dialog {
	
	private TextView textView;
	
	public SubmitProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}
	
	public SubmitProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_submit_process_dialog);
		textView = findViewById(R.id.progress_text);
		
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
	
	/**
	 * The text view exists only after onCreate, so any text set before the dialog is first shown
	 * is ignored.
	 */
	public void setProgressText(String content) {
		if(textView != null) {
			textView.setText(content);
		}
	}

}
