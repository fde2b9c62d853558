/*
 * Stand-in for the China Mobile one-key login SDK's authorisation page (com.cmic.sso.sdk.activity). The carrier's
 * service can't be had and nothing opens this page; the class is here for the app's type checks.
 */
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
