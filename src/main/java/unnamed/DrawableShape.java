/*
 * Extends ContentNode with drawing onto a Canvas under a Matrix and an alpha value, and with
 * writing the shape's bounds into a RectF.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface DrawableShape extends ContentNode {
    void draw(Canvas canvas, Matrix matrix, int alpha);

    void getBounds(RectF rectF, Matrix matrix, boolean includeParents);
}
