/* Stand-in for the JVerification one-key login SDK's page event listener (cn.jiguang.verifysdk.api): see JVerificationInterface. */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String content);
}
