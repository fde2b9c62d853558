/*
 * Stand-in for the carrier one-key login SDK's view helper (repackaged under duia.cmic.sso.sdk.utils): a title bar
 * with a back button on the left and the title in the middle.
 */
package duia.cmic.sso.sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewUtils {
    public static RelativeLayout createTitleBar(Context context, int backgroundColor, int textColor, String title,
                                                View.OnClickListener backListener) {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(0xff000000 | backgroundColor);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextColor(0xffffffff);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(backListener);
        bar.addView(back, new RelativeLayout.LayoutParams(height, height));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xffffffff);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, lp);
        return bar;
    }
}
