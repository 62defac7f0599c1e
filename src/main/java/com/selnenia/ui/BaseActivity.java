package com.selnenia.ui;

import android.app.Activity;

/**
 * Base of the web screens: once a screen sets its layout, its initViews() sets up the views.
 */
public class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initViews runs right after the layout is set, so its views can be found.
        initViews();
    }

    /**
     * Empty by default; screens override it.
     */
    protected void initViews() {
    }
}
