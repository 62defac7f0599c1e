/*
 * A "coming soon" placeholder for a product. It takes category and product name from intent extras
 * and shows the name with underscores turned into spaces and each word capitalized. A contact link
 * opens the support web page in a browser, and the close icon finishes the activity.
 */
package com.selnenia.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.qrcode.R;

public class ProductComingSoon extends Activity {
    ImageView closeButton;
    TextView categoryView, productNameView, contactView;
    String productName, category, logTag = "ProductOverview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_comingsoon);

        DebugLog.log(logTag, "Enter oncreate");
        category = getIntent().getStringExtra("CATEGORY");
        productName = getIntent().getStringExtra("PRODUCT");

        // Underscores are turned into spaces first so capitalizeWords sees separate words; for
        // example, "xps_13" becomes "xps 13" and then "Xps 13".
        if (productName != null && productName.contains("_"))
            productName = productName.replace("_", " ");
        productName = capitalizeWords(productName);

        closeButton = (ImageView) findViewById(R.id.closeBtn_productOverview);
        categoryView = (TextView) findViewById(R.id.tv3);
        productNameView = (TextView) findViewById(R.id.tv4);
        contactView = (TextView) findViewById(R.id.tv5);

        categoryView.setText(category);
        productNameView.setText(productName);

        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support/contents/category/Contact-Information"));
                startActivity(intent);

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Lower-cases each space-separated word and upper-cases its first letter. Pieces left empty by
     * repeated spaces are dropped. For example, "LAPTOP  pro" splits into "LAPTOP", "" and "pro",
     * which gives "Laptop Pro".
     */
    public String capitalizeWords(String input) {
        String output = "";
        if (input != null) {
            String[] words = input.split(" ");
            for (int iter = 0; iter < words.length; iter++) {
                words[iter] = words[iter].trim().toLowerCase();
                if (!words[iter].isEmpty())
                    output = output + words[iter].substring(0, 1).toUpperCase() + words[iter].substring(1) + " ";
            }
        }
        // The trim removes the space added after the last word, and a null input returns an empty
        // string.
        return output.trim();
    }
}
