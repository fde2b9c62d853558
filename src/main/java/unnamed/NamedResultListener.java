/*
 * Declares a single method that receives a timeout flag and an ArrayList of Strings together in
 * one call.
 */
package unnamed;

import java.util.ArrayList;

public interface NamedResultListener {
    void onStartNamedResult(boolean isTimeOut, ArrayList<String> server);
}
