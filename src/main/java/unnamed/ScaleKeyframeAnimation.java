/*
 * Produces the scale value for one keyframe of an animation over ScaleXY keyframes. A registered
 * value callback may supply the value; otherwise x and y are each interpolated with MathUtils.lerp
 * between the keyframe's start and end at keyframeProgress.
 */
package unnamed;

import java.util.List;

public class ScaleKeyframeAnimation extends DataListAdapter<ScaleXY> {
  // This is not thread safe
  private final ScaleXY reusableScale = new ScaleXY();

  public ScaleKeyframeAnimation(List<Keyframe<ScaleXY>> dataList) {
    super(dataList);
  }

  @SuppressWarnings("WeakerAccess")
  @Override
  public ScaleXY getValue(Keyframe<ScaleXY> keyframe, float keyframeProgress) {
    // Both ends are required; a keyframe missing either one makes getValue throw
    // IllegalStateException.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    ScaleXY startValue = keyframe.startValue;
    ScaleXY endValue = keyframe.endValue;

    // The callback receives the keyframe's frame range, both end values, the eased and linear
    // progress, and the overall progress.
    if (valueCallback != null) {
      ScaleXY value =
          valueCallback.getValueInternal(
              keyframe.startFrame,
              keyframe.endFrame,
              startValue,
              endValue,
              keyframeProgress,
              getLinearKeyframeProgress(),
              getProgress());

      // A null from the callback falls through to the interpolation below.
      if (value != null) {
        return value;
      }
    }

    reusableScale.set(MathUtils.lerp(startValue.getScaleX(), endValue.getScaleX(), keyframeProgress),
        MathUtils.lerp(startValue.getScaleY(), endValue.getScaleY(), keyframeProgress));
    // The same object is returned on every interpolated call, so a caller that keeps the value
    // must copy it before the next getValue.
    return reusableScale;
  }
}
