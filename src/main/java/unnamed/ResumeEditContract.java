package unnamed;

import com.evdanix.recruit.api.DataCallBack;

public interface ResumeEditContract {
    interface ResumeEditView {
        void showWait(String message);

        void hideWait(String message);

    }

    /**
     * Save and delete for one resume section, where T is that section's bean.
     */
    interface ResumeEditModel<T> {
        void saveDate(T t, DataCallBack callBack);

        void delDate(T t, DataCallBack callBack);
    }

}
