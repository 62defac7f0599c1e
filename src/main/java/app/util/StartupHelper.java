/*
 * Offers a static init entry point taking a Context, whose body does nothing.
 */
package app.util;

import android.content.Context;

public class StartupHelper {

    public static void init(Context context) {
    }

}
