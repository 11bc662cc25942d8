package com.dorromex.sanchuang.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit password field of the pay-password screens and dialogs; getPassWord() is what was typed.
 */
public class PasswordView extends EditText {

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Numeric keyboard with the input masked.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter stops input past 6 characters but allows fewer, so getPassWord can be
        // shorter than 6.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public String getPassWord() {
        return getText().toString();
    }
}
