/*
 * Opens the coming-soon screen with category and product extras, checks how both are shown, and
 * checks that tapping the support text starts a view intent for a web page.
 */
package com.selnenia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selnenia.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductComingSoonTest {

    @Test
    public void showsTheProductAndOpensTheSupportPage() {
        // What SplashScreen and LookUpQRCode send for ".../ComingSoon/laptops/xps_13".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductComingSoon.class);
        intent.putExtra("CATEGORY", "laptops");
        intent.putExtra("PRODUCT", "xps_13");
        ProductComingSoon activity = Robolectric.buildActivity(ProductComingSoon.class, intent).setup().get();

        assertEquals("laptops", ((TextView) activity.findViewById(R.id.tv3)).getText().toString());
        // The product extra must be shown with its underscore turned into a space and its first
        // letter capitalised, while the category keeps its case.
        assertEquals("Xps 13", ((TextView) activity.findViewById(R.id.tv4)).getText().toString());

        activity.findViewById(R.id.tv5).performClick();
        // getNextStartedActivity returns the intent the activity started without launching
        // anything, so the target page is checked only by its action and data.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.vendor.example/support/contents/category/Contact-Information", next.getDataString());
    }
}
