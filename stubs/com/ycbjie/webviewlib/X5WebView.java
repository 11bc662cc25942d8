// Stands in for webviewlib's X5WebView: the served Tencent X5 WebView, usable from a layout.
package com.ycbjie.webviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class X5WebView extends com.tencent.smtt.sdk.WebView {
    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
