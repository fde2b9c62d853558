/*
 * Animates an integer through a list of keyframes, with the base adapter choosing the current
 * keyframe and its progress. Each value comes from interpolateInt, which lets a set valueCallback
 * supply an override and otherwise interpolates linearly between the keyframe's start and end
 * values.
 */
package unnamed;

import java.util.List;

/**
 * Keyframe animation producing integer values.
 */

public class InterpolatedIntAnimation extends DataListAdapter<Integer>{


    public InterpolatedIntAnimation(List<? extends Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return interpolateBoxed(keyframe, keyframeProgress);
    }
    Integer interpolateBoxed(Keyframe<Integer> keyframe, float progress) {
        return interpolateInt(keyframe, progress);
    }

    /**
     * Both keyframe values must be present or this throws; a callback that returns null falls
     * through to the linear result.
     */
    int interpolateInt(Keyframe<Integer> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, progress, getLinearCurrentKeyframeProgress(),
                    getProgress());
            if (value != null) return value;
        }
        return MathUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), progress);
    }

    public int getIntValue() {
        return interpolateInt(getCurrentKeyframe(),getInterpolatedCurrentKeyframeProgress());
    }
}
