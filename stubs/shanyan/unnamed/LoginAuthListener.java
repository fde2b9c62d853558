/* Stand-in for the Shanyan one-key login SDK's page-open listener, under the name its caller imports: see OneKeyLoginManager. */
package unnamed;

public interface LoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
