/*
 * Fetches product info with a bearer token on a background thread and passes the raw JSON body to
 * a StringResultListener, or "0" on any failure. onPreExecute calls onStarted, doInBackground
 * performs the HTTPS GET, and onPostExecute calls onResult on the main thread. Two private
 * preference files carry state between runs: a version marker that decides whether the saved date
 * is sent as the query, and the lastUpdatedOn value from the last successful response.
 */
package com.selnenia.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class QrlInfoTask extends AsyncTask<String, Void, String> {

    /**
     * Gets onStarted before the request and onResult with the body or "0"; AsyncTask runs both
     * calls on the main thread.
     */
    private StringResultListener callback;
    private Application application;
    /**
     * Fallback for the date query, used when no date is stored or the stored version is not
     * "6.1.0".
     */
    private String defaultDate = "140078777091";
    private String datePrefName = "SERVICE_REQUEST_PREF_NAME";
    private String dateKey = "SERVICE_REQUEST";

    /**
     * Returned when no version has been stored yet; any value other than "6.1.0" makes the request
     * use defaultDate.
     */
    private String defaultVersion = "4.1";
    private String versionPrefName = "VERSION_PREF_NAME";
    private String versionKey = "VERSION";

    public QrlInfoTask(StringResultListener callback, Application application) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String accessToken = params[0];
        InputStream is = null;
        HttpsURLConnection connection = null;
        try {


            SharedPreferences versionPreferences = application.getSharedPreferences(versionPrefName, Context.MODE_PRIVATE);
            String storedVersion = versionPreferences.getString(versionKey, defaultVersion);
            SharedPreferences dateSharedPreference = application.getSharedPreferences(datePrefName, Context.MODE_PRIVATE);

            // Worked case: a first run reads "4.1", so the query uses defaultDate; each later run
            // reads "6.1.0" and sends the lastUpdatedOn saved by the last 200 response, or
            // defaultDate if none was saved.
            String serviceRequestValue = defaultDate;
            if (storedVersion.equalsIgnoreCase("6.1.0")) {
                serviceRequestValue = dateSharedPreference.getString(dateKey, defaultDate);
            }
            // commit writes synchronously and runs before the request, so the marker is set even
            // when the request fails.
            SharedPreferences.Editor versionEditor = versionPreferences.edit();
            versionEditor.putString(versionKey, "6.1.0");
            versionEditor.commit();


            String url = "https://api.qrl-service.example/PROD/qrl/productinfo/mobile/qrlmobile/GetQRLInfo?date=" + serviceRequestValue;

            URL requestUrl = new URL(url);
            connection = (HttpsURLConnection)
                    requestUrl.openConnection();

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults.
            sslContext.init(null, null, new java.security.SecureRandom());

            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setReadTimeout(7000 /* milliseconds */);
            connection.setConnectTimeout(7000 /* milliseconds */);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            /*---------Request Header-----------*/
            connection.addRequestProperty("Authorization", "Bearer " + accessToken);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            connection.connect();
            // Blocks until the status arrives; a timeout throws and leads to the "0" result.
            int statusCode = connection.getResponseCode();
            System.out.println("statusCode.........1..." + statusCode);
            if (statusCode == 200) {
                is = connection.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                StringBuilder builder = new StringBuilder();
                String line = null;
                // readLine drops line breaks, so the body is joined into one line before parsing.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                String result = builder.toString();
                JSONObject jsonObject = new JSONObject(result.toString());

                // A body without lastUpdatedOn throws here, so the body is discarded and "0" is
                // returned.
                String latestModifiedDate = jsonObject.getString("lastUpdatedOn");
                SharedPreferences sharedPref = application.getSharedPreferences(datePrefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(dateKey, latestModifiedDate);
                // apply writes in the background; the next task sends this date only once the
                // marker reads "6.1.0".
                editor.apply();
                connection.disconnect();
                return result;

            } else {
                System.out.println("not 200....");
            }

        } catch (Exception e) {
            String errorMsg = "";
            e.printStackTrace();
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached for any non-200 status and for any exception.
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {
        // result is never null here: it is either the joined body or "0".
        callback.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStarted();
    }
}
