/*
 * ListView adapter that shows a list of ClassMockExamsBean, one row each, and hands all row
 * binding to MockExamHelper. Each inflated row keeps its helper in the view tag, so recycled rows
 * skip a second inflate and helper setup. The download map, history flag and page type are passed
 * to the helper on every bind.
 */
package com.evdanix.mock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.other.MockExamHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix_mock.R;

import java.util.List;
import java.util.Map;

/**
 * 模考列表adapter
 */
public class MockExamAdapter extends BaseAdapter {

    /**
     * 试卷列表
     */
    private List<ClassMockExamsBean> exams;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    /**
     * The -1 default is always replaced by the constructor argument.
     */
    private int mockType = -1;
    private boolean historyMode = false;
    //试卷对应的下载数据
    Map<Long, TextDownBean> textDownMap;
    private int pageType;

    private BaseListeners.ClickCallback clickListener;

    public MockExamAdapter(FragmentActivity activity,List<ClassMockExamsBean> exams,
                           Map<Long, TextDownBean> textDownMap,
                           int mockType, boolean historyMode, int pageType, BaseListeners.ClickCallback clickListener) {
        this.exams = exams;
        // Inflates with the application context rather than the activity, so the activity theme
        // does not apply to the rows.
        this.inflater = LayoutInflater.from(AppHelper.context());
        this.activity = activity;
        this.textDownMap = textDownMap;
        this.mockType = mockType;
        this.historyMode = historyMode;
        this.pageType = pageType;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // exams must be non-null, or getCount throws as soon as the list asks for its size.
        return exams.size();
    }

    @Override
    public Object getItem(int position) {
        return exams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow an exam when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MockExamHelper mockExamHelper;
        // 取得缓存
        if (convertView == null) {
            // The null parent means the root layout params in the item layout are not applied.
            convertView = inflater.inflate(R.layout.mock_item_mockexam,null);
            // The helper is built once per inflated view. It keeps the mockType and click listener
            // given at construction, even after later rebinds.
            mockExamHelper = new MockExamHelper(activity,convertView, mockType, clickListener);
            convertView.setTag(mockExamHelper);
        } else {
            mockExamHelper = (MockExamHelper) convertView.getTag();
        }
        final ClassMockExamsBean exam = exams.get(position);
        // Null entries stay in the list and still take a position. They are only hidden with GONE,
        // and their recycled view skips rebinding.
        if (exam == null){
            convertView.setVisibility(View.GONE);
            return convertView;
        } else {
            convertView.setVisibility(View.VISIBLE);
            // Only the first row gets true for the flag argument. Every row gets the fixed value
            // 2.
            if (position == 0) {
                mockExamHelper.setMockExamData(mockExamHelper, exam,true,textDownMap,2,historyMode,pageType);
            } else {
                mockExamHelper.setMockExamData(mockExamHelper, exam,false,textDownMap,2,historyMode,pageType);
            }
        }
        return convertView;
    }
}
