/*
 * Checks that a value stored through one CryptoHelper is read back unchanged by a separate
 * instance, so the round trip depends only on what the context keeps.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    @Test
    public void storedTokenComesBack() {
        Context context = RuntimeEnvironment.getApplication();
        new CryptoHelper().encryptAndStore("kx8Qw2-token", context);
        assertEquals("kx8Qw2-token", new CryptoHelper().decryptStoredValue(context));
    }
}
