package com.dorromex.sanchuang.util

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast

/**
 * Caps a field at max characters and tells the user when input is cut.
 */
class LengthFilter(private val max: Int, private val context: Context) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // This is the room left after the replaced part is removed. E.g. max 10, 8 in the field,
        // nothing replaced, 5 typed: keep 2. A null result keeps the input.
        val keep = max - (dest.length - (dend - dstart))
        if (keep >= end - start) return null
        Toast.makeText(context, "最多输入${max}个字", Toast.LENGTH_SHORT).show()
        return if (keep <= 0) "" else source.subSequence(start, start + keep)
    }
}
