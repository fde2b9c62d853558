/*
 * Overloads one method name so that data can arrive as either a JSONArray or a JSONObject.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DocSyncListener {

  void OnDocSyncMessageReceived(JSONArray data);
  void OnDocSyncMessageReceived(JSONObject data);
}
