package com.galbevo.AbuDhabIndianSchool.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * One-button message dialog: a ConfirmDialog whose cancel button is hidden.
 */
public class InfoDialog extends ConfirmDialog {

	public interface InfoAlertCallBack {
		/**
		 * This method will be invoked when the button is pressed
		 */
		public void onDismissed();
	}

	public InfoDialog(Activity activity, String title, String details, String buttonText, int icon, final InfoAlertCallBack callBack) {
		super(activity, new ConfirmCallBack() {
			public void onOk() {
				callBack.onDismissed();
			}

			public void onCancel() {
			}
		});
		this.titleText = title;
		this.detailsText = details;
		this.okText = buttonText;
		this.iconResource = icon;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cancelButton.setVisibility(View.GONE);
	}
}
