/*
 * Robolectric tests of AccessTokenViewModel against a StandInServer that is started once and
 * shared. One checks that the posted token is accepted by an asset request. The other checks that
 * a refused sign-in posts "0". firstValue observes the LiveData and runs the main looper until a
 * value arrives.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccessTokenViewModelTest {

    private final StandInServer server = StandInServer.ensureStarted();

    @After
    public void openSignIn() {
        // Restores sign-in after every test, since the shared server would otherwise keep refusing
        // it for later tests.
        server.refuseSignIn(false);
    }

    @Test
    public void getsATokenTheServerAccepts() throws Exception {
        String token = firstValue(new AccessTokenViewModel((Application) RuntimeEnvironment.getApplication()).getAccessToken());
        // "0" is the value posted when sign-in fails, as the second test shows, so a real token
        // must differ from it.
        assertNotEquals("0", token);
        assertEquals(200, Requests.get("https://asset.qrl-service.example/api/assets/ABC1234", token));
    }

    @Test
    public void postsZeroWhenSignInIsRefused() throws Exception {
        server.refuseSignIn(true);
        assertEquals("0", firstValue(new AccessTokenViewModel((Application) RuntimeEnvironment.getApplication()).getAccessToken()));
    }

    /** Runs the main looper until the LiveData holds a value (posted from a background thread). */
    public static String firstValue(LiveData<String> liveData) throws InterruptedException {
        final String[] value = new String[1];
        liveData.observeForever(v -> value[0] = v);
        // Polls for up to 200 rounds of 50 ms, about ten seconds. A null return means no value was
        // posted in that time.
        for (int i = 0; i < 200 && value[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value[0];
    }
}
