/*
 * getAccessToken reads the endpoint from resources on the calling thread, then starts a new worker
 * thread that runs requestToken and posts its string. The caller gets the LiveData back at once,
 * before the request finishes. requestToken sends a form-encoded client-credentials grant over
 * HTTPS and returns the access_token field of the JSON reply, turning every failure into the same
 * "0".
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selnenia.qrcode.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Gets an access token from the sign-in service (R.string.access_token_url). Every call to
 * getAccessToken asks for a new token and posts it to the same LiveData, or "0" on failure.
 */
public class AccessTokenViewModel extends AndroidViewModel {

    /**
     * Observers see only the latest posted value, so two calls that overlap post twice, in
     * whichever order their threads finish.
     */
    private final MutableLiveData<String> accessToken = new MutableLiveData<>();

    public AccessTokenViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<String> getAccessToken() {
        final String tokenUrl = getApplication().getString(R.string.access_token_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // postValue rather than setValue, because this runs off the main thread.
                accessToken.postValue(requestToken(tokenUrl));
            }
        }).start();
        return accessToken;
    }

    private static String requestToken(String tokenUrl) {
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) new URL(tokenUrl).openConnection();
            // Both the connect and read timeouts are 7000 ms, so a stalled server ends in "0"
            // after roughly 7 s per phase.
            connection.setReadTimeout(7000);
            connection.setConnectTimeout(7000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write("grant_type=client_credentials".getBytes("UTF-8"));
            // Any status other than 200, 201 included, counts as failure.
            if (connection.getResponseCode() != 200) {
                return "0";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are joined without separators, which does not affect JSON because line breaks
            // between tokens are only whitespace.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // Throws JSONException if the body is not JSON or has no access_token string; the
            // catch below turns that into "0".
            return new JSONObject(builder.toString()).getString("access_token");
        } catch (Exception e) {
            // Network, cast and parse errors all give the same "0", so callers cannot tell the
            // causes apart.
            return "0";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
