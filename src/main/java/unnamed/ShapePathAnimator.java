/*
 * Turns a keyframe's start and end ShapeData into an Android Path at a given progress. It
 * interpolates into one reused ShapeData and writes the result into one reused Path.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class ShapePathAnimator extends BaseKeyframeAnimation<ShapeData, Path> {
  private final ShapeData keyframe = new ShapeData();
  private final Path path = new Path();

  public ShapePathAnimator(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
    ShapeData startValue = keyframe.startValue;
    ShapeData endValue = keyframe.endValue;
    this.keyframe.interpolateBetween(startValue, endValue, keyframeProgress);
    // The same Path instance is returned on every call, so a caller that needs one frame's shape
    // must copy it.
    MathUtils.getPathFromData(this.keyframe, path);
    return path;
  }
}
