package com.galbevo.AbuDhabIndianSchool.utils;

import android.app.Activity;

/**
 * Two-button message dialog: a ConfirmDialog whose OK reports the confirmation and whose Cancel
 * only dismisses it.
 */
public class InfoDialog2 extends ConfirmDialog {

	public interface InfoAlertCallBack {
		/**
		 * This method will be invoked when OK button is pressed
		 */
		public void onInfoAlertConfirmed();
	}

	public InfoDialog2(Activity activity, String title, String details, final InfoAlertCallBack callBack) {
		super(activity, new ConfirmCallBack() {
			public void onOk() {
				callBack.onInfoAlertConfirmed();
			}

			public void onCancel() {
			}
		});
		this.titleText = title;
		this.detailsText = details;
		this.okText = "OK";
		this.cancelText = "Cancel";
		this.iconResource = android.R.drawable.ic_dialog_info;
	}
}
