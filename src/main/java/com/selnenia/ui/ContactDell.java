/*
 * A contact screen with two call buttons and a support link. Each button stores one of the
 * phoneNumbers entries in selectedNumber, then starts the permission flow. If CALL_PHONE is
 * already granted, the number is dialled at once. Otherwise the dial happens in
 * onRequestPermissionsResult once the user grants it, using the same selectedNumber. Devices
 * without telephony get grey buttons, and a tap on either one shows a toast instead. The saved app
 * language is applied in onCreate before the layout is inflated and again in onResume.
 */
package com.selnenia.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnenia.qrcode.R;

import app.util.LocaleHelper;

public class ContactDell extends Activity implements View.OnClickListener {
    TextView smallBusinessButton, largeBusinessButton, hyperlinkView;
    ImageView closeButton;
    /**
     * Index 0 belongs to the small-business button and index 1 to the large-business button.
     */
    String[] phoneNumbers = {"1-800-555-0100", "1-800-555-0101"};
    /**
     * Holds the number from the last tapped button until the permission answer arrives.
     */
    String selectedNumber = "";

    /**
     * Builds a tel: ACTION_CALL intent for selectedNumber. The permission is checked again here
     * because starting ACTION_CALL without CALL_PHONE throws a SecurityException.
     */
    private void dialSelectedNumber() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + selectedNumber));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            return;

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 200 matches the code used by both permission requests in this class. A
        // denial or an empty result, such as a cancelled dialog, leaves the call undialled.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialSelectedNumber();
            }
        }
    }

    private void requestCallAndDial() {
        // Without telephony no permission is asked for at all; only the toast is shown.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            boolean hasPermission = hasCallPermission();
            // The permission is requested only when it is not granted (hasCallPermission may
            // request it as well); a granted one dials straight away below.
            if (!hasPermission)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 200);

            if (hasPermission)
                dialSelectedNumber();
        }
        else
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_make_call), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when CALL_PHONE is already granted. When the system says a rationale
     * should be shown, it returns false without asking. Otherwise it asks with code 200 and
     * returns false, so the answer comes later through onRequestPermissionsResult.
     */
    public boolean hasCallPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                return false;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        200);
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Closing uses the same slide animations as the close icon, so back and close look the
        // same.
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets, detected through the isTab resource, may
        // rotate.
        if (!getResources().getBoolean(R.bool.isTab))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        String language = appPreferences.getLanguage();
        // The locale is set before setContentView so the inflated layout picks up strings in the
        // saved language.
        LocaleHelper.setLanguage(getBaseContext(), language);

        setContentView(R.layout.activity_contact_dell);
        getIntent().getBooleanExtra("FROM_WEB", false);

        smallBusinessButton = (TextView) findViewById(R.id.call_button_small_business);
        largeBusinessButton = (TextView) findViewById(R.id.call_button_largeBusiness);
        closeButton = (ImageView) findViewById(R.id.close_btn);

        // The grey background only marks the buttons; they stay clickable and lead to the toast in
        // requestCallAndDial.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            smallBusinessButton.setBackgroundColor(getResources().getColor(R.color.LightGrayColor));
            largeBusinessButton.setBackgroundColor(getResources().getColor(R.color.LightGrayColor));
        }

        hyperlinkView = (TextView) findViewById(R.id.tv_hyperlink);

        hyperlinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support/contents/category/Contact-Information"));
                startActivity(intent);
            }
        });

        smallBusinessButton.setOnClickListener(this);
        largeBusinessButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The language is re-applied on every resume so a change made on another screen shows on
        // return.
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        String language = appPreferences.getLanguage();
        LocaleHelper.setLanguage(getBaseContext(), language);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
        } else if (v == smallBusinessButton) {
            selectedNumber = phoneNumbers[0];
            requestCallAndDial();
        } else if (v == largeBusinessButton) {
            selectedNumber = phoneNumbers[1];
            requestCallAndDial();
        }
    }
}
