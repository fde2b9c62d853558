/*
 * Receives one live event as a numeric code with string key-value details.
 */
package unnamed;

import java.util.HashMap;

public interface LiveEventCallBack {

    void onLiveEvent(int event, HashMap<String,String> map);
}
