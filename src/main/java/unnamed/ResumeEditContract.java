package unnamed;

import com.evdanix.recruit.api.DataCallBack;

public interface ResumeEditContract {
    interface ResumeEditView {
        void showWait(String message);

        void hideWait(String message);

    }

    /** The edit screens' view, under the name the education screen implements. */
    interface IView extends ResumeEditView {
    }

    /**
     * Save and delete for one resume section, where T is that section's bean.
     */
    interface ResumeEditModel<T> extends ResumeEntityAction<T> {
        void saveDate(T t, DataCallBack callBack);

        void delDate(T t, DataCallBack callBack);
    }

    /**
     * What the edit presenter holds for the section being edited: every section's saver or model.
     */
    interface ResumeEntityAction<T> {
        void saveDate(T t, DataCallBack callBack);

        void delDate(T t, DataCallBack callBack);
    }
}
