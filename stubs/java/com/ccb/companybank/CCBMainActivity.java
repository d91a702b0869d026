// Stand-in for the bank's SDK page com.ccb.companybank.CCBMainActivity (not served by any registry).
// Shows the URL it is given in the String extra CCB_URL_REQUEST.
package com.ccb.companybank;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CCBMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("CCB_URL_REQUEST"));
        setContentView(textView);
    }
}
