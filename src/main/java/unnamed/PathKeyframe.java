/*
 * Keyframe for a point animation that also carries a curved path between its start and end points,
 * built once at construction from the wrapped keyframe's control points.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * 带有起点与终点之间Path的keyframe
 */
public class PathKeyframe extends Keyframe<PointF> {
    private final Keyframe<PointF> keyframe;
    private Path path;

    public PathKeyframe(com.airbnb.lottie.LottieComposition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator,
                keyframe.xInterpolator, keyframe.yInterpolator, keyframe.startFrame, keyframe.endFrame);
        this.keyframe = keyframe;
        createPath();
    }

    public void createPath() {
        boolean endEqualsStart = startValue != null && endValue != null && startValue.equals(endValue.x, endValue.y);
        // The path stays null when either end is null or both ends coincide, so callers of getPath
        // must handle null.
        if (startValue != null && endValue != null && !endEqualsStart) {
            path = PathUtils.createPath(startValue, endValue, keyframe.pathCp1, keyframe.pathCp2);
        }
    }

    Path getPath() {
        return path;
    }
}
