/* Stand-in for the Shanyan one-key login SDK's login-press listener, under the name its caller imports: see OneKeyLoginManager. */
package unnamed;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
