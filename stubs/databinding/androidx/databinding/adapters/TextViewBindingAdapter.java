/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding.adapters.TextViewBindingAdapter), which no registry serves here, written from the
 * generated binding classes in this project and binding-collection-adapter: sets a TextView's text from a binding expression.
 */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless it is already the same, so the cursor and listeners are not disturbed. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
