/*
 * Stand-in for ExpectAnim, its start listener, here under the name its callers in this project use (the
 * library's own name was lost): told when an ExpectAnim starts.
 */
package unnamed;

import com.github.florent37.expectanim.ExpectAnim;

public interface AnimStartListener {
    void onAnimationStart(ExpectAnim expectAnim);
}
