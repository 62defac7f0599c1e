/*
 * Runs QrlInfoTask against the local HTTPS test server to check the catalogue download. A first
 * call with a newly issued token must return every entry and record lastUpdatedOn in preferences.
 * A second call must return only entries changed since that date, and a token the server never
 * issued must make the task give "0".
 */
package com.selnenia.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.viewmodel.AccessTokenViewModel;
import app.viewmodel.AccessTokenViewModelTest;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QrlInfoTaskTest {

    /**
     * As an instance field this runs before each test, but ensureStarted starts the server only
     * once per JVM.
     */
    private final StandInServer server = StandInServer.ensureStarted();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadsTheCatalogueThenOnlyWhatChanged() throws Exception {
        String token = AccessTokenViewModelTest.firstValue(new AccessTokenViewModel(app).getAccessToken());

        JSONObject all = new JSONObject(download(token));
        assertEquals(4, all.getJSONArray("productlocale").length());
        assertEquals(3, all.getJSONArray("errorCode").length());
        assertEquals(all.getString("lastUpdatedOn"), storedDate());

        // updateCatalogue dates the change after every earlier entry, so if the task sends the
        // stored date the server returns only this product and none of the three error codes, as
        // asserted below.
        server.updateCatalogue("productlocale", "productID", 1002, "relatedProduct", Arrays.asList(1001L, 2001L));
        JSONObject changed = new JSONObject(download(token));
        assertEquals(1, changed.getJSONArray("productlocale").length());
        assertEquals(1002, changed.getJSONArray("productlocale").getJSONObject(0).getInt("productID"));
        assertEquals(0, changed.getJSONArray("errorCode").length());
        assertEquals(changed.getString("lastUpdatedOn"), storedDate());
    }

    @Test
    public void refusesATokenNotHandedOut() throws Exception {
        assertEquals("0", download("not-a-token"));
    }

    private String download(String token) throws Exception {
        // execute(token).get() blocks until the background work ends and returns its result, so
        // the listener can do nothing.
        return new QrlInfoTask(new StringResultListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onResult(String result) {
            }
        }, app).execute(token).get();
    }

    private String storedDate() {
        return app.getSharedPreferences("SERVICE_REQUEST_PREF_NAME", Context.MODE_PRIVATE).getString("SERVICE_REQUEST", null);
    }
}
