/*
 * Extends ContentNode with a getter for an android.graphics.Path.
 */
package unnamed;

import android.graphics.Path;

interface PathSource extends ContentNode {
  Path getPath();
}
