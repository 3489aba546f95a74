package com.galbevo.AbuDhabIndianSchool.utils;

import android.app.Activity;
import android.app.Dialog;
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
 * Two-button message dialog on the confirmdialog layout. OK dismisses it and reports the
 * confirmation; Cancel only dismisses it.
 */
public class InfoDialog2 extends Dialog implements View.OnClickListener {

	private InfoAlertCallBack callBack;
	String titleText;
	String detailsText;

	public interface InfoAlertCallBack {
		/**
		 * This method will be invoked when OK button is pressed
		 */
		public void onInfoAlertConfirmed();
	}

	public InfoDialog2(Activity activity, String title, String details, InfoAlertCallBack callBack) {
		super(activity);
		this.titleText = title;
		this.detailsText = details;
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:
			dismiss();
			callBack.onInfoAlertConfirmed();
			break;
		case R.id.cancel_button:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.confirmdialog);

		ImageView iconView = (ImageView) findViewById(R.id.alert_icon);
		iconView.setBackgroundResource(android.R.drawable.ic_dialog_info);
		TextView titleView = (TextView) findViewById(R.id.alert_title);
		titleView.setText(titleText);
		TextView detailsView = (TextView) findViewById(R.id.alert_details);
		detailsView.setText(detailsText);
		Button okButton = (Button) findViewById(R.id.ok_button);
		okButton.setText("OK");
		okButton.setOnClickListener(this);
		Button cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setText("Cancel");
		cancelButton.setOnClickListener(this);
	}
}
