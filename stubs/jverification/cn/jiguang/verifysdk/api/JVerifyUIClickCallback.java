/* Stand-in for the JVerification one-key login SDK's custom view click callback (cn.jiguang.verifysdk.api): see JVerificationInterface. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
