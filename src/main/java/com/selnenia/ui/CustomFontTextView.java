package com.selnenia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selnenia.qrcode.AttrIds;

/**
 * TextView that picks its typeface from a theme attribute naming one of three bundled fonts.
 */
public class CustomFontTextView extends TextView {
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    /**
     * Unknown names give null, which setTypeface treats as the default typeface. The style
     * parameter is not used.
     */
    private Typeface resolveTypeface(Context context, String assetName, int style) {
        Typeface typeface = null;
        // assetName is null when the attribute is absent; the view then keeps the default typeface.
        if (assetName == null) {
            return typeface;
        }
        if (assetName.contentEquals("Roboto-Light")) {
            typeface = FontCache.getFont("Roboto-Light.ttf", context);
        } else if (assetName.contentEquals("Exo2-Regular")) {
            typeface = FontCache.getFont("Exo2-Regular.otf", context);
        } else if (assetName.contentEquals("Exo2-Light")) {
            typeface = FontCache.getFont("Exo2-Light.otf", context);
        }

        return typeface;
    }

    private void applyFont(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.themeAttrs);
        String assetName = array.getString(0);
        String androidns = "http://schemas.android.com/apk/res/android";
        int style = attrs.getAttributeIntValue(androidns, "textStyle", android.graphics.Typeface.NORMAL);

        setTypeface(resolveTypeface(context, assetName, style));
        // A TypedArray must be recycled after use.
        array.recycle();
    }
}
