/*
 * Tests QRLWebActivity_ScanCode with the extras sent for a scanned link. A link ending in .html
 * must load into the activity's WebView. A link ending in .pdf must instead start PDF_Reader with
 * the same link in its "URL" extra.
 */
package com.selnenia.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRLWebActivityScanCodeTest {

    /** The extras LookUpQRCode sends for a scanned /files link. */
    private QRLWebActivity_ScanCode scan(String url) {
        // Every test builds the activity through this helper, so only the URL differs between
        // them. PRE_SCREEN is "SCAN" and Document_ID is a fixed value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRLWebActivity_ScanCode.class);
        intent.putExtra("PRE_SCREEN", "SCAN");
        intent.putExtra("Document_ID", "docId");
        intent.putExtra("_url_to_view", url);
        return Robolectric.buildActivity(QRLWebActivity_ScanCode.class, intent).setup().get();
    }

    @Test
    public void scannedDocumentLinkLoadsInTheWebView() {
        // The doubled slash before "files" is kept, and the loaded URL must match the extra
        // exactly.
        String url = "https://qrl.vendor.example//files/en-us/manual/guide.html";
        QRLWebActivity_ScanCode activity = scan(url);
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void scannedPdfGoesToThePdfReader() {
        String url = "https://qrl.vendor.example//files/en-us/manual/guide.pdf";
        QRLWebActivity_ScanCode activity = scan(url);
        // The PDF case is read from the started intents, not from the WebView.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDF_Reader.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("URL"));
    }
}
