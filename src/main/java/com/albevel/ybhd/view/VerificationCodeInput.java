/*
 * An EditText set to numeric input with a four-character length filter; a text watcher calls the
 * listener each time the text reaches length four.
 */
package com.albevel.ybhd.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Four-digit code field; the listener gets the code once all four digits are typed.
 */
public class VerificationCodeInput extends EditText {
    public OnCompleteListener onCompleteListener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter cuts longer typed or pasted text to four characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires again whenever the length returns to four, for example after deleting and
                // retyping the last digit; with no listener set, nothing happens.
                if (s.length() == 4 && onCompleteListener != null) {
                    onCompleteListener.onComplete(s.toString());
                }
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
