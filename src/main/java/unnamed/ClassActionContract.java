/*
 * Declares the view, model and click-listener interfaces that connect the class-activity screen to
 * its presenter and data source. The model reports each result through MVPModelCallbacks, and the
 * presenter turns those results into the view's wait, list and empty-state calls.
 */
package unnamed;

import com.evdanix.ai_class.ui.classaction.entity.ClassAction;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public interface ClassActionContract {
    interface ClassActionView {
        void showWait();
        void hideWait();
        void resetClassActions(List<ClassAction> list);
        void noNetClassActions();
        void nullClassActions();
    }

    interface ClassActionModel {
        void getClassActionsByCache(MVPModelCallbacks<List<ClassAction>> callbacks);
        void getClassActionsByNet(MVPModelCallbacks<List<ClassAction>> callbacks);
        void partakeActivity(int id,MVPModelCallbacks<String> callbacks);
    }

    interface ItemClickListener<T> {
        void OnItemClick(int action, T t, int position);
    }
}
