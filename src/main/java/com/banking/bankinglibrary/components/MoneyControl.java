package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Amount entry field: decimal input, set from an amount string and cleared with reset.
 */
public class MoneyControl extends AppCompatEditText {

    public MoneyControl(Context context) {
        super(context);
        init();
    }

    public MoneyControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /** Shows the amount with the cursor after it. */
    public void setAmount(String amount) {
        setText(amount);
        setSelection(length());
    }

    /** Clears the amount. */
    public void reset() {
        setText("");
    }
}
