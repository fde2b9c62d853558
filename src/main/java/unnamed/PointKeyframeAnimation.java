/*
 * Interpolates a PointF between a keyframe's start and end values. computeValue and getValue both
 * go through interpolatePoint. It first lets an attached valueCallback supply the point, and
 * otherwise blends x and y linearly into one reused PointF.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends DataListAdapter<PointF> {
    /**
     * Every call without a callback value returns this same instance, so the next interpolation
     * overwrites a point returned earlier.
     */
    private final PointF tempPoint = new PointF();

    @Override
    protected PointF computeValue(Keyframe<PointF> keyframe, float startValue, float endProgress, float progress) {
        return interpolatePoint(keyframe, startValue, endProgress, progress);
    }

    public PointKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    public PointF getValue(Keyframe<PointF> keyframe, float progress) {
        // The same progress is passed as all three fractions, so both axes move together. With
        // start (0,0), end (10,20) and progress 0.5, the result is (5,10).
        return interpolatePoint(keyframe, progress, progress, progress);
    }

    protected PointF interpolatePoint(Keyframe<PointF> keyframe, float startValue, float endProgress, float progress) {
        // Both ends are required before any blending or callback call; a keyframe missing either
        // one throws.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF value0 = keyframe.startValue;
        PointF value1 = keyframe.endValue;
        // A non-null callback result is returned as is. A null result falls through to linear
        // blending.
        if (valueCallback != null) {
            PointF v = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, value0, value1, startValue,
                    getInterpolatedProgress(), getProgress());
            if (v != null) {
                return v;
            }
        }

        // x and y are interpolated with their own progress values
        tempPoint.set((float) value0.x + (endProgress * ((float) value1.x - value0.x)),
                (float) value0.y + (progress * ((float) value1.y - value0.y)));
        // For x the blend uses endProgress, and for y it uses progress. With start (0,0), end
        // (10,10), endProgress 0.2 and progress 0.8, the point is (2,8).
        return tempPoint;
    }

}
