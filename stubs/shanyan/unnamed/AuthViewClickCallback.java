/* Stand-in for the Shanyan one-key login SDK's custom view click callback, under the name its caller imports: see OneKeyLoginManager. */
package unnamed;

import android.content.Context;
import android.view.View;

public interface AuthViewClickCallback {
    void onClick(Context context, View view);
}
