/*
 * Keyframe animation base whose input and output types are both T, built from a list of keyframes.
 */
package unnamed;

import java.util.List;

abstract class DataListAdapter<T> extends BaseKeyframeAnimation<T,T> {

    DataListAdapter( List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }

}
