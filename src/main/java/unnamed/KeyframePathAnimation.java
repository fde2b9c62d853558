/*
 * Turns progress within a path keyframe into a point along that keyframe's Path. One PathMeasure,
 * one position array and one PointF are reused across calls.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class KeyframePathAnimation extends DataListAdapter<PointF> {

    private final PointF point = new PointF();
    private final float[] pos = new float[2];
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * The keyframe last loaded into pathMeasure, compared by identity, so a path is measured again
     * only when the keyframe changes.
     */
    private PathKeyframe lastKeygrame;

    public KeyframePathAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path keyframePath = pathKeyframe.getPath();
        if(keyframePath == null){
            // Without a path, the keyframe's start value is returned unchanged whatever the
            // progress.
            return keyframe.startValue;
        }
        if(valueCallback != null){
            PointF pointF = valueCallback.getValueInternal(
                    pathKeyframe.startFrame,
                    pathKeyframe.endFrame,
                    pathKeyframe.startValue,
                    pathKeyframe.endValue,
                    getLinearProgress(),
                    keyframeProgress,
                    getProgress()
            );
            if(pointF != null){
                return pointF;
            }
        }
        if(lastKeygrame != pathKeyframe){
            pathMeasure.setPath(keyframePath,false);
            lastKeygrame = pathKeyframe;
        }
        // Progress maps linearly to distance along the path: on a path 200 long, progress 0.25
        // gives the point 50 along it. The same PointF instance is returned on every call, so
        // callers must copy it to keep it.
        pathMeasure.getPosTan(keyframeProgress*pathMeasure.getLength(),pos,null);
        point.set(pos[0],pos[1]);
        return point;
    }
}
