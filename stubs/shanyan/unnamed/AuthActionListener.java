/* Stand-in for the Shanyan one-key login SDK's page action listener, under the name its caller imports: see OneKeyLoginManager. */
package unnamed;

public interface AuthActionListener {
    void ActionListner(int type, int state, String message);
}
