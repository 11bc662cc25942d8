package com.dorromex.sanchuang.widget

import android.content.Context
import android.util.AttributeSet

import jp.wasabeef.richeditor.RichEditor

class CustomRichEditor : RichEditor {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun insertImage(url: String, alt: String, w: Int, h: Int) {
        // Runs before the insert, so the image lands where the cursor was.
        exec(("javascript:RE.prepareInsert();"))
        exec("javascript:RE.insertHTML('<img src=\"${escapeAttribute(url)}\" alt=\"${escapeAttribute(alt)}\" " +
                "width=\"${w}\" height=\"${h}\" />');")

    }

    /**
     * Every character that could end the quoted attribute, the JavaScript string literal or the
     * script line becomes a numeric reference, for example a quote becomes &#39; and a double
     * quote &#34;.
     */
    private fun escapeAttribute(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'' || c == '\\' || c == '%' ||
                    c.code < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append("&#").append(c.code).append(';')
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }
}
