package com.dorromex.sanchuang.util.utilcode;

import android.os.Build;
import android.text.Html;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** Decodes HTML entities (e.g. "&amp;" in a URL); null gives "". */
    public static CharSequence htmlDecode(String input) {
        if (input == null || input.length() == 0) return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY matches the older fromHtml, so results agree across versions.
            return Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY);
        }
        //noinspection deprecation
        return Html.fromHtml(input);
    }
}
