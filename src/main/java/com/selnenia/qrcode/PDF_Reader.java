/*
 * onCreate wires the close button, then a single worker thread downloads the file at the URL extra
 * into the cache directory and renders it page by page with PdfRenderer. Each page becomes a
 * bitmap as wide as the screen and is handed to the UI thread, which adds it as an ImageView. The
 * status line shows an error message on any failure and is hidden once every page is queued.
 */
package com.selnenia.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.ui.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the PDF named by the "URL" extra and shows its pages one under another.
 */
public class PDF_Reader extends Activity {
    LinearLayout pagesLayout;
    TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_reader);
        pagesLayout = (LinearLayout) findViewById(R.id.pdf_pages);
        statusView = (TextView) findViewById(R.id.pdf_status);
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives null, and new URL(null) throws inside the first try, so the user
        // sees the not-loaded message.
        final String pdfUrl = getIntent().getStringExtra("URL");
        final int width = getResources().getDisplayMetrics().widthPixels;
        // The same cache file is reused and overwritten on every open.
        final File file = new File(getCacheDir(), "document.pdf");
        // Network and disk work run off the main thread, where Android forbids network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(pdfUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                } catch (Exception e) {
                    DebugLog.error("PDF_Reader", "Cannot load " + pdfUrl, e);
                    showStatus(R.string.pdf_not_loaded);
                    return;
                }
                // PdfRenderer takes ownership of the descriptor, so closing the renderer also
                // closes the file.
                try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        PdfRenderer.Page page = renderer.openPage(i);
                        // The height keeps the page's aspect ratio at screen width. For example, a
                        // 612 x 792 page on a 1080-pixel screen gives 1080 * 792 / 612 = 1397
                        // pixels, rounded down by integer division.
                        final Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                        // Starts from white so transparent page areas do not show through.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        // Only one page may be open at a time, so it is closed before the next
                        // openPage.
                        page.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView pageView = new ImageView(PDF_Reader.this);
                                pageView.setAdjustViewBounds(true);
                                pageView.setImageBitmap(bitmap);
                                pagesLayout.addView(pageView);
                            }
                        });
                    }
                    // Posted after every page view, so the status line hides only after all pages
                    // are queued.
                    showStatus(0);
                } catch (Exception e) {
                    DebugLog.error("PDF_Reader", "Cannot show " + pdfUrl, e);
                    showStatus(R.string.pdf_not_loaded);
                }
            }
        }).start();
    }

    /** Shows the message with the given id, or hides the status line when it is 0. */
    private void showStatus(final int messageId) {
        // Posted to the UI thread because the callers run on the worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageId == 0)
                    statusView.setVisibility(View.GONE);
                else
                    statusView.setText(messageId);
            }
        });
    }
}
