/* Stand-in for the JVerification one-key login SDK's result listener (cn.jiguang.verifysdk.api): see JVerificationInterface. */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
