/*
 * Sync callbacks: user time, document sync as one object or as an array, DOM operations,
 * interlude, class sync and courseware by type.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ClassSyncListener {
    void onUserSync(long time);

    void onDocSync(JSONObject object);

    void onInterlude(JSONObject object);

    void onDocSyncArray(JSONArray array);

    void onDocDomOperationSync(JSONArray array);

    void onClassSync(JSONObject object);

    void onCourseware(String type, JSONObject object);
}
