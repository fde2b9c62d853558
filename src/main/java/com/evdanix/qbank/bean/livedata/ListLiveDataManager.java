package com.evdanix.qbank.bean.livedata;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity;

/**
 * Keeps the wrong/collected question list and the answer screen in step: the side that changed the list posts it
 * (mReceiver says who should take it: 1 the list, 2 the answer screen) with the page it reached.
 */
public class ListLiveDataManager {
    public static final ListLiveDataManager instance = new ListLiveDataManager();

    public final MutableLiveData<WrongTopicNewsetEntity> mListLiveData = new MutableLiveData<>();
    public int mReceiver;
    public int mPageNum;
    private boolean isChange;

    public static ListLiveDataManager getInstance() {
        return instance;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public void resetData() {
        mReceiver = 0;
        mPageNum = 0;
        isChange = false;
    }
}
