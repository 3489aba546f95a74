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
 * One-button message dialog on the confirmdialog layout; its cancel button is hidden.
 */
public class InfoDialog extends Dialog implements View.OnClickListener {

	private InfoAlertCallBack callBack;
	String titleText;
	String detailsText;
	String buttonText;
	int iconResource;

	public interface InfoAlertCallBack {
		/**
		 * This method will be invoked when the button is pressed
		 */
		public void onDismissed();
	}

	public InfoDialog(Activity activity, String title, String details, String buttonText, int icon, InfoAlertCallBack callBack) {
		super(activity);
		this.titleText = title;
		this.detailsText = details;
		this.buttonText = buttonText;
		this.iconResource = icon;
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		callBack.onDismissed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.confirmdialog);

		ImageView iconView = (ImageView) findViewById(R.id.alert_icon);
		iconView.setBackgroundResource(iconResource);
		TextView titleView = (TextView) findViewById(R.id.alert_title);
		titleView.setText(titleText);
		TextView detailsView = (TextView) findViewById(R.id.alert_details);
		detailsView.setText(detailsText);
		Button okButton = (Button) findViewById(R.id.ok_button);
		okButton.setText(buttonText);
		okButton.setOnClickListener(this);
		findViewById(R.id.cancel_button).setVisibility(View.GONE);
	}
}
