/*
 * Stand-in for the carrier one-key login SDK's authorisation page (repackaged under duia.cmic.sso.sdk.activity). The
 * carrier's service can't be had and nothing opens this page; the class is here for the app's type checks.
 */
package duia.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
