/*
 * Shows a dialog that lists the school's phone numbers from the SchoolNumbers string array.
 * Tapping a row closes the dialog and places a call to that number through an ACTION_CALL intent,
 * while the close button only dismisses it. The window is sized to a fixed fraction of the screen
 * once the views are built.
 */
package com.galbevo.AbuDhabIndianSchool.Custom.Signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.ConnectionDetector;
import com.galbevo.AbuDhabIndianSchool.LikersCustomeAdapter1;
import com.galbevo.AbuDhabIndianSchool.R;

public class CustomDialogCall extends Dialog {
    private final ConnectionDetector connectionDetector;
    public Activity activity;
    String dialogTitle;
    private final String[] schoolNumbers;

    public CustomDialogCall(Activity a, String title) {
        super(a);
        this.activity = a;
        this.dialogTitle = title;
        connectionDetector = new ConnectionDetector(this.activity.getApplicationContext());
        // Loaded once here so the list adapter and the click handler read the same array.
        schoolNumbers = this.activity.getResources().getStringArray(R.array.SchoolNumbers);
    }

    private void dialPhoneNumber(String phoneNumber) {
        try {
            // ACTION_CALL places the call directly instead of opening the dialer, which Android
            // allows only when the app holds the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            System.gc();
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e("dialing-example", "Call failed", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_call_signin);
        TextView titel = (TextView) findViewById(R.id.PARENTnAME);
        titel.setText("Tap to call");
        ListView list = (ListView) findViewById(R.id.listView1);
        list.setAdapter(new LikersCustomeAdapter1(activity.getBaseContext(), schoolNumbers, R.layout.custom_item_call_signin));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first keeps the dialog from being left on screen behind the call.
                dismiss();
                // position is used directly as an index into schoolNumbers, which is the same
                // array handed to the adapter.
                dialPhoneNumber(schoolNumbers[position]);

            }
        });
        Button close = (Button) findViewById(R.id.cross_icon);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        Log.v("width", screenWidth + "height" + screenHeight);

        // Width is three quarters and height four ninths of the screen. On a 1080 by 1920 display
        // this gives 810 by 853 pixels, since integer division drops the fraction of 853.33.
        getWindow().setLayout((screenWidth * 6) / 8, (screenHeight * 4) / 9);

    }

}
