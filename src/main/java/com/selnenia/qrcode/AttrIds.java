package com.selnenia.qrcode;

/**
 * Attribute sets read with obtainStyledAttributes; index 0 of themeAttrs is the font name.
 */
public class AttrIds {
    /**
     * TypedArray indexes follow this array's order.
     */
    public static final int[] themeAttrs = {R.attr.fontName};
}
