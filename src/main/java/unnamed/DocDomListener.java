package unnamed;

import org.json.JSONArray;

/**
 * Receives each batch of document DOM operations as one JSON array.
 */
public interface DocDomListener {
    void onDocDomOperationSync(JSONArray operations);
}
