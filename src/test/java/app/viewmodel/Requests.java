/*
 * Sends an HTTPS request carrying a bearer token in the Authorization header and returns only its
 * status code.
 */
package app.viewmodel;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class Requests {
    static int get(String url, String token) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c.getResponseCode();
    }
}
