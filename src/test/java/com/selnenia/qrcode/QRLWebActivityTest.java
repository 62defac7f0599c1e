/*
 * Tests QRLWebActivity as the list screens open it, with "_url_to_view" and "Document_ID" extras.
 * An .html URL loads into the WebView and Document_ID becomes the title, while a .pdf URL is
 * forwarded to PDF_Reader. The tests then call the WebView's installed clients directly: the
 * WebViewClient for an outside link and the WebChromeClient for load progress. Outside links start
 * an intent from the application context and finish the activity. Full progress reveals the
 * bookmark and share icons, and share sends a chooser carrying the page's link.
 */
package com.selnenia.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRLWebActivityTest {

    /** The extras the bookmark, favourite and search lists send for a document. */
    private QRLWebActivity open(String url) {
        // Each test opens the activity through this helper, so Document_ID is always "Battery
        // guide", the title checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRLWebActivity.class);
        intent.putExtra("_url_to_view", url);
        intent.putExtra("Document_ID", "Battery guide");
        return Robolectric.buildActivity(QRLWebActivity.class, intent).setup().get();
    }

    @Test
    public void documentLoadsInTheWebView() {
        String url = "https://docs.vendor.example/files/en-us/manual/guide.html";
        QRLWebActivity activity = open(url);
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Battery guide", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void pdfGoesToThePdfReader() {
        String url = "https://docs.vendor.example/files/en-us/manual/guide.pdf";
        Intent next = shadowOf(open(url)).getNextStartedActivity();
        assertEquals(PDF_Reader.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("URL"));
    }

    @Test
    public void supportLinkOpensOutsideTheApp() {
        QRLWebActivity activity = open("https://docs.vendor.example/files/en-us/manual/guide.html");
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // Calls the client the activity installed as if a link on the page were tapped. The
        // resulting intent is recorded on the application shadow, not the activity's, and the
        // activity must be finishing afterwards.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.vendor.example/support/drivers");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://www.vendor.example/support/drivers", next.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onceThePageHasLoadedItsIconsShowAndShareSendsItsLink() {
        String url = "https://docs.vendor.example/files/en-us/manual/guide.html";
        QRLWebActivity activity = open(url);
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // At 40 percent the share icon stays INVISIBLE; only at 100 do the heart and share icons
        // become VISIBLE.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.share_image_fav).getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hrt_image_fav).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_image_fav).getVisibility());

        // Share is clicked only after the icons are visible, matching the state after a full load.
        activity.findViewById(R.id.share_image_layout).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is a chooser; the intent it wraps in EXTRA_INTENT carries the text
        // "AA", a newline, then the page URL.
        assertEquals("AA\n" + url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
