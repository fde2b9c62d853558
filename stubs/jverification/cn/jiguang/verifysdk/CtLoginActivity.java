/*
 * Stand-in for the JVerification one-key login SDK's carrier authorisation page (cn.jiguang.verifysdk). The one-key
 * login service can't be had and the stand-in never opens this page; the class is here for the app's type checks.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
