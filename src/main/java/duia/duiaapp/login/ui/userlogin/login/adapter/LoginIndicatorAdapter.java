/*
 * Supplies the login screen's indicator with two tabs and their pages. getCount fixes the number
 * at the length of TITLES, getViewForTab draws the label for a position, and getFragmentForPage
 * builds the page for the same position. Position 0 pairs the first title with the SMS-code page,
 * and every other position gets the password page.
 */
package duia.duiaapp.login.ui.userlogin.login.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.tool_core.utils.ToolUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;

/**
 * The two tabs of the login screen: log in with an SMS code, or with account and password.
 */
public class LoginIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private static final String[] TITLES = {"验证码登录", "密码登录"};
    private final Context context;

    public LoginIndicatorAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused only when it is already a TextView; otherwise a new one is
        // made with the stored context.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setText(TITLES[position]);
        tab.setGravity(Gravity.CENTER);
        // Only bottom padding is set, 6 dp converted to pixels, so the label sits that much above
        // the bottom edge.
        tab.setPadding(0, 0, 0, ToolUtils.dip2px(6));
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is built on each call; the pager superclass decides when to ask for one.
        return position == 0 ? new LoginMsgFragment() : new LoginPWFragment();
    }
}
