/*
 * Stand-in for the Shanyan one-key login SDK's China Mobile authorisation page (com.chuanglan.shanyan_sdk.view). The
 * stand-in never opens it (see OneKeyLoginManager); the class is here for the app's type checks.
 */
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class CmccLoginActivity extends Activity {
}
