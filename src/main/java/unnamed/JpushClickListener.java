/*
 * Callback for a click on a view that shows a push message.
 */
package unnamed;

import android.view.View;

import com.evdanix.notice.model.JpushMessageEntity;

public interface JpushClickListener {
    void onClickImpl(View view, JpushMessageEntity jpushMessageEntity);
}
