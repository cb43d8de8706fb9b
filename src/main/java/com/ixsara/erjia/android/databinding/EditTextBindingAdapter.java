/*
 * Two-way data binding between a TextView's text and a Float, where empty or unparsable text
 * stands for null.
 */
package com.ixsara.erjia.android.databinding;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;

import java.util.Objects;

public class EditTextBindingAdapter {

    @InverseBindingAdapter(attribute = "android:text", event = "android:textAttrChanged")
    public static Float getTextFloat(TextView view) {
        String text = String.valueOf(view.getText());
        if(TextUtils.isEmpty(text)) {
            return null;
        }
        // Text that is not yet a number, such as "-" or ".", maps to null too.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @BindingAdapter(value = "android:text")
    public static void setFloatToEditText(TextView view, Float newValue) {
        // Comparing with the parsed current text skips setText when the value has not changed.
        // Calling setText anyway would reset the cursor and fire the text-change event back into
        // the binding.
        Float oldValue = getTextFloat(view);
        if(!Objects.equals(oldValue, newValue)) {
            // Example: typing "1." parses to 1.0, which equals the model's 1.0, so the text stays
            // as typed instead of being rewritten to "1.0".
            view.setText(newValue == null ? "" : String.valueOf(newValue));
        }
    }
}
