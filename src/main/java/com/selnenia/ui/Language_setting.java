/*
 * A language picker with two modes chosen by the LANGUAGE_SCREEN extra. Mode "0", sent by the EULA
 * screen on first run, shows only Continue, which runs startup setup, applies the saved language
 * and opens home. Mode "1" shows OK and Cancel. OK applies the saved language and reopens home
 * with a screen extra of LANG for result code 2, while Cancel just closes. On open, the radio list
 * marks the entry that matches the saved language code.
 */
package com.selnenia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selnenia.qrcode.QRLHomeActivity;
import com.selnenia.qrcode.R;

import app.util.LocaleHelper;
import app.util.StartupHelper;

import java.util.ArrayList;
import java.util.Collections;

public class Language_setting extends Activity implements View.OnClickListener {
    private RelativeLayout okLayout, cancelLayout;
    Button continueButton;
    Context baseContext;
    ListView languageListView;
    RadioListAdapter languageAdapter;
    /**
     * This order fixes each name's list position, which indexOf uses below to mark the saved
     * language; reordering moves the marked row.
     */
    String[] languages = {"English", "Spanish", "Portuguese", "Korean", "Japanese", "German", "French", "Chinese(Simplified)"};
    private ArrayList<String> languageNames;

    private void openHome() {
        Intent intent = new Intent(this, QRLHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * CLEAR_TOP brings back the existing home activity, and the screen extra set to LANG tells it
     * which screen this request came from.
     */
    private void openHomeWithLanguageResult() {
        Intent intent = new Intent(this, QRLHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", "LANG");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        String screenMode = getIntent().getStringExtra("LANGUAGE_SCREEN");

        okLayout = (RelativeLayout) findViewById(R.id.okLayout);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
        continueButton = (Button) findViewById(R.id.continueButton);

        okLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        baseContext = getBaseContext();
        languageListView = (ListView) findViewById(R.id.list_view);

        languageNames = new ArrayList<>();
        Collections.addAll(languageNames, languages);
        languageAdapter = new RadioListAdapter(getApplicationContext(), languageNames, true);
        languageListView.setAdapter(languageAdapter);

        AppPreferences preferences = new AppPreferences(baseContext);
        String savedLanguage = preferences.getLanguage();
        // English is the fallback, so a code not listed here still marks a row. For example, "pt"
        // maps to "Portuguese", which is index 2; an unknown code such as "it" stays "English",
        // which is index 0.
        String selectedName = "English";
        if (savedLanguage.equalsIgnoreCase("en"))
            selectedName = "English";
        else if (savedLanguage.equalsIgnoreCase("es"))
            selectedName = "Spanish";
        else if (savedLanguage.equalsIgnoreCase("pt"))
            selectedName = "Portuguese";
        else if (savedLanguage.equalsIgnoreCase("ko"))
            selectedName = "Korean";
        else if (savedLanguage.equalsIgnoreCase("ja"))
            selectedName = "Japanese";
        else if (savedLanguage.equalsIgnoreCase("de"))
            selectedName = "German";
        else if (savedLanguage.equalsIgnoreCase("fr"))
            selectedName = "French";
        else if (savedLanguage.equalsIgnoreCase("zh"))
            selectedName = "Chinese(Simplified)";
        // Each mapped name is in languageNames, so indexOf never returns -1 here.
        languageAdapter.setSelected(languageNames.indexOf(selectedName));

        // Any value other than "0" or "1" leaves the buttons as the layout declares them.
        if (screenMode.equals("0")) {
            okLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);

        } else if (screenMode.equals("1")) {
            okLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The language comes from the stored preference rather than from the list row, and it is
        // applied to this activity before home is reopened.
        if (v == okLayout) {
            AppPreferences appPreferences = new AppPreferences(baseContext);
            String language = appPreferences.getLanguage();
            LocaleHelper.setLanguage(this, language);
            openHomeWithLanguageResult();
        } else if (v == cancelLayout) {
            finish();
        } else if (v == continueButton) {
            // StartupHelper.init runs here as on the EULA screen, since this is the next step of
            // the first-run path.
            StartupHelper.init(baseContext);
            AppPreferences appPreferences = new AppPreferences(baseContext);
            String language = appPreferences.getLanguage();
            LocaleHelper.setLanguage(this, language);

            openHome();
            // Finishing keeps back from returning to the picker after setup has moved on to home.
            finish();
        }
    }
}
