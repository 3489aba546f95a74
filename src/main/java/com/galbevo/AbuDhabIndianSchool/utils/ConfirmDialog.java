/*
 * A two-button confirmation dialog that reports the user's choice through ConfirmCallBack.
 * onCreate copies the text, icon and button labels from the package-visible fields into the views,
 * so they must be assigned before the dialog is first shown. A click on either button dismisses
 * the dialog and then calls onOk or onCancel on the callback given to the constructor.
 */
package com.galbevo.AbuDhabIndianSchool.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.R;

/**
 * ConfirmDialog
 *  
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	
	private ConfirmCallBack callBack;
	/**
	 * These fields are read only in onCreate, so assigning them after the views are built does not
	 * change what is shown.
	 */
	String titleText;
	String detailsText;
	String cancelText;
	String okText;
	/**
	 * A drawable resource id that is set as the icon view's background.
	 */
	int iconResource;
	
	Button okButton;
	Button cancelButton;
	TextView titleView;
	TextView detailsView;
	ImageView iconView;
	
	public interface ConfirmCallBack {
		/**
		 * This method will be invoked when OK button is pressed
		 */
		public void onOk();
		/**
		 * This method will be invoked when Cancel button is pressed
		 */
		public void onCancel();
	}

	protected ConfirmDialog(Context context, ConfirmCallBack callBack) {
		super(context);
		this.callBack = callBack;
	}
	
	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id. Clicks from any other id
		// are ignored.
		switch (v.getId()) {
		case R.id.ok_button:
			dismiss();
			callBack.onOk();
			break;
		case R.id.cancel_button:
			dismiss();
			callBack.onCancel();
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.confirmdialog);
		
		iconView = (ImageView) findViewById(R.id.alert_icon);
		iconView.setBackgroundResource(iconResource);
		titleView = (TextView) findViewById(R.id.alert_title);
		titleView.setText(titleText);
		detailsView = (TextView) findViewById(R.id.alert_details);
		detailsView.setText(detailsText);
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setText(okText);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(this);
	}
}
