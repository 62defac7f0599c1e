package com.selnenia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;

import app.util.LocaleHelper;
import app.util.StartupHelper;

/**
 * Shown at launch. A user who has already agreed is sent straight home. On a first run, agreeing
 * clears the first-time flag and opens the language screen in its first-run mode. Closing keeps
 * the flag set and shows a modal dialog whose OK button ends the task, so the EULA appears again
 * on the next launch.
 */
public class EULA extends Activity implements View.OnClickListener {
    ImageView closeButton;
    Button agreeButton;
    AppPreferences preferences;
    Context appContext;

    private void openLanguageSettings() {
        Intent intent = new Intent(this, Language_setting.class);
        // The value "0" makes Language_setting show only its Continue button, which is the
        // first-run layout.
        intent.putExtra("LANGUAGE_SCREEN", "0");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
    }

    private void openHome() {

        Intent intent = new Intent(this, QRLHomeActivity.class);
        // CLEAR_TOP reuses an existing home activity in this task and removes any activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Builds, shows and returns a title-less dialog; the caller wires its OK button afterwards.
     */
    private Dialog showEulaDialog() {


        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.eula_dialog, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the dialog layout's own shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        // The dialog is not cancelable, so back and outside taps leave it open and only the OK
        // button closes it.
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isTab = getResources().getBoolean(R.bool.isTab);
        appContext = this;
        StartupHelper.init(this);

        if (!isTab)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        preferences = new AppPreferences(this);
        String language = preferences.getLanguage();
        LocaleHelper.setLanguage(getBaseContext(), language);

        // The first-time flag is false only after an earlier agree, so a returning user skips
        // straight to the home screen.
        if (!preferences.isFirstTimeLaunch()) {
            openHome();
            finish();
        }

        setContentView(R.layout.eula);
        agreeButton = (Button) findViewById(R.id.agree);
        closeButton = (ImageView) findViewById(R.id.close_btn);

        agreeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        preferences = new AppPreferences(this);
        String language = preferences.getLanguage();
        LocaleHelper.setLanguage(getBaseContext(), language);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == agreeButton) {
            // Clearing the flag before leaving is what makes the next launch go straight home from
            // onCreate.
            preferences.setFirstTimeLaunch(false);
            openLanguageSettings();
            finish();
        }else if (v == closeButton) {
            // The flag is kept true so a user who declines sees the EULA again next time.
            preferences.setFirstTimeLaunch(true);
            final Dialog dialog = showEulaDialog();
            dialog.show();

            // The OK view lives in the dialog's inflated layout, so it is found through the dialog
            // rather than the activity.
            TextView button = (TextView) dialog.findViewById(R.id.dialogbtn_ok);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                    // finishAndRemoveTask closes this activity and removes the whole task from
                    // recents, leaving the app.
                    finishAndRemoveTask();
                }
            });
        }
    }
}
