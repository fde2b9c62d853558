/*
 * Link span for the consent texts that only recolours its text and leaves click handling to
 * subclasses.
 */
package duia.duiaapp.login.core.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppHelper;

import duia.duiaapp.login.R;

//隐私协议点击
public class TextPastClick extends ClickableSpan {
    /**
     * Does not call super, so the text gets the fixed colour cl_00C693 and none of ClickableSpan's
     * default link colour or underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(AppHelper.context(),R.color.cl_00C693));
    }
    /**
     * Empty here; each link in PrivacyGuideDialog overrides it with its own navigation.
     */
    @Override
    public void onClick(View widget) {

    }
}
