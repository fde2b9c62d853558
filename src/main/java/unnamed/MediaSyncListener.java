/*
 * Declares a single method that receives a JSONObject and returns nothing.
 */
package unnamed;

import org.json.JSONObject;

public interface MediaSyncListener {
    void OnMediaSync(JSONObject data);
}
