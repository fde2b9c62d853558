/*
 * Dialog that collects a WeChat account ID, checks it when the finish button is tapped, and on
 * success passes it to the OnInputWeixin callback, stores it in ClassPreferences and closes. Each
 * check re-reads the EditText through getWeixinNumber, so onActivityCreated must have bound the
 * field first. If no callback has been set, tapping finish does nothing at all, not even a
 * validation toast.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;

import duia.duiaapp.login.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: PerfectWeixinDialog
 * @Description: 完善微信号 dialog
 */
public class PerfectWeixinDialog extends BaseDialogHelper implements View.OnClickListener {

    private EditText                mGetWeixinNumber;
    private Activity                mContext;
    private OnInputWeixin           mOnInputWeixin;

    /**
     * Factory that presets a centred dialog at 0.8 width that does not close on an outside tap.
     */
    public static PerfectWeixinDialog getInstance() {
        PerfectWeixinDialog perfectWeixinDialog = new PerfectWeixinDialog();
        perfectWeixinDialog.setCanceledBack(true);
        perfectWeixinDialog.setWidth(.8f);
        perfectWeixinDialog.setCanceledOnTouchOutside(false);
        perfectWeixinDialog.setGravity(Gravity.CENTER);
        return perfectWeixinDialog;
    }
    @Override
    public View createView(Context context, LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_perfect_weixin, parent, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        mGetWeixinNumber = (EditText) view.findViewById(R.id.et_getWeixin_number);
        TextView finishRegister = (TextView) view.findViewById(R.id.tv_finish_register);
        finishRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.tv_finish_register == i) {
            if (mOnInputWeixin != null) {
                // First filter rejects empty input and input that starts with a digit while
                // containing any ASCII letter. For example, "1abc23" is rejected here, while
                // "123456" (digits only) passes on. isEmpty is tested first, so isStartWithNumber
                // never receives an empty string from this call.
                if (!TextUtils.isEmpty(getWeixinNumber()) && !(isStartWithNumber(getWeixinNumber()) && ContainsStr(getWeixinNumber()))) {
                    String first = getWeixinNumber().substring(0, 1);
                    // Second filter: the ID may not begin with '-' or '_' and must be at least 6
                    // characters after spaces are stripped, so "abc" fails here.
                    if (TextUtils.isEmpty(getWeixinNumber()) || first.equalsIgnoreCase("-")
                            || first.equalsIgnoreCase("_") || getWeixinNumber().length() < 6) {
                        SingleToastHelper.showCenterMessage("请输入正确的微信号");
                    } else {
                        // Length is at least 6 by this point, so substring(0, 4) stays in range.
                        // IDs such as "wxid_abc123" are refused in any letter case.
                        if (getWeixinNumber().substring(0, 4).equalsIgnoreCase("wxid")) {
                            SingleToastHelper.showCenterMessage("不支持原始微信号，请输入手机号");
                        } else {
                            // The callback runs before the value is persisted and before the
                            // dialog is dismissed.
                            mOnInputWeixin.inPutWeixin(getWeixinNumber());
                            ClassPreferences.setWeiXin(getWeixinNumber());
                            dismiss();
                        }
                    }
                } else {
                    SingleToastHelper.showCenterMessage("请输入正确的微信号");
                }
            }
        }
    }

    private boolean ContainsStr(String strings) {
        // Whole-string match, so this is true when at least one ASCII letter appears anywhere;
        // letters outside a-z and A-Z do not count.
        String regex = ".*[a-zA-Z]+.*";
        return Pattern.compile(regex).matcher(strings).matches();
    }

    /**
     * Tests only the first character against a digit class; charAt(0) is read unguarded, so an
     * empty string throws.
     */
    public static boolean isStartWithNumber(String strings) {
        String regex = "[0-9]*";
        String s = strings.charAt(0) + "";
        Matcher m = Pattern.compile(regex).matcher(s);
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    public void setOnInputWxFinishi(OnInputWeixin mOnInputWeixin) {
        this.mOnInputWeixin = mOnInputWeixin;
    }

    private String getWeixinNumber() {
        // Trims the ends, then removes every remaining ASCII space, so " ab c12 3 " becomes
        // "abc123"; other whitespace inside the text is kept.
        return mGetWeixinNumber.getText().toString().trim().replaceAll(" ", "");
    }

    public interface OnInputWeixin {
        void inPutWeixin(String s);
    }
}
