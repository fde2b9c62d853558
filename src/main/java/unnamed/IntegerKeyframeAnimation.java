/*
 * Produces integer values over a list of keyframes. getIntValue() takes the current keyframe and
 * its interpolated progress from the base class. A registered value callback may override the
 * result; otherwise the start and end values are blended by IntegerEvaluator, with progress
 * clamped to 0..1. getValue sends the base class's generic request through evaluateInteger to the
 * same code.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends DataListAdapter {
    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return evaluateInteger(keyframe, keyframeProgress);
    }

    public IntegerKeyframeAnimation(List<? extends Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    Integer evaluateInteger(Keyframe<Integer> keyframe, float progress) {
        return getIntValue(keyframe, progress);
    }

    public int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends must be present; a keyframe missing either one fails at once instead of being
        // interpolated.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // A value callback, when set, takes precedence over the interpolated value.
        if (valueCallback != null) {
            Integer value = (Integer) valueCallback
                    .getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress,
                                      getLinearCurrentKeyframeProgress(), getProgress());
            // If the callback returns null, the code falls through to normal interpolation.
            if (value != null) {
                return value;
            }
        }

        // Clamping stops overshooting progress from extrapolating; for example, a progress of 1.3
        // is treated as 1.0.
        return IntegerEvaluator
                .evaluate(MathUtils.clamp(keyframeProgress, 0f, 1f), keyframe.startValue, keyframe.endValue);
    }

    public int getIntValue() {
        return getIntValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }
}
