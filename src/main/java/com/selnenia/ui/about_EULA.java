/*
 * Shows the EULA layout with a close icon; both the icon and the back button finish the activity
 * with the same slide animation.
 */
package com.selnenia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.selnenia.qrcode.R;

public class about_EULA extends Activity implements View.OnClickListener {

    ImageView closeIcon;

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish, overridePendingTransition sets the animation used as this screen
        // leaves.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences apppref = new AppPreferences(this);
        setContentView(R.layout.about_eula);
        closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.i("EULA", "onClick.........");
        // The click is matched by view identity, so only the close icon registered in onCreate
        // closes the screen.
        if (view == closeIcon) {
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
        }
    }

}
