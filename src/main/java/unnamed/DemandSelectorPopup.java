/*
 * Shows a full-width popup below an anchor view, holding two three-column grids of choices: one
 * fed by the scale list and one by the salary list. Callers chain setData, setLastSelect and
 * setOnSelectListener, then call build, which pushes the lists into the adapters and marks the
 * earlier choices; only then is the popup shown. The cancel button clears both grids and leaves
 * the popup open. The ensure button reads each grid's selection, passes both to the listener and
 * dismisses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.ui.demand.adapter.DemandSelectorAdapter;
import com.evdanix.recruit.ui.demand.adapter.ItemClickListener;
import com.evdanix.recruit.ui.demand.adapter.SelectListener;
import com.evdanix.tool_core.helper.AppHelper;

import java.util.List;


public class DemandSelectorPopup extends PopupWindow {

    private View contentView;

    private TextView cancelText;
    private TextView ensureText;
    private RecyclerView scaleRecycler;
    private RecyclerView salaryRecycler;

    private DemandSelectorAdapter scaleAdapter;
    private DemandSelectorAdapter salaryAdapter;

    private List<SelectorDemandEntity> scaleList;
    private List<SelectorDemandEntity> salaryList;
    /**
     * Prior selections stay -1 until setLastSelect is called; build passes them to the adapters'
     * notifyChangedById.
     */
    private int lastScaleIndex = -1;
    private int lastSalaryIndex = -1;
    private SelectListener selectListener;

    public DemandSelectorPopup(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.recruit_view_demandselector_layout, null);
        setContentView(contentView);
        // init runs before setData, so both adapters are created with the still-null list fields;
        // build supplies the real lists later.
        init(context,contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that, with outside touch and focus on, a tap outside or
        // the back key dismisses the popup. The 0x99 alpha byte gives a translucent black dim.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the drop-down position is worked out by hand and passed to
        // showAtLocation: the anchor's top in window coordinates plus its height. For example, an
        // anchor at y 200 with height 100 gives y 300.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int y = location[1] + anchor.getHeight();
            if (Build.VERSION.SDK_INT >= 25) {
                // The height fills the rest of the activity's content view: with a content height
                // of 1800 and y 300, the popup is 1500 tall. The anchor's context is cast to
                // Activity, so the anchor must belong to an activity.
                setHeight(((Activity)anchor.getContext()).findViewById(android.R.id.content).getHeight() - y);
            } else {
                // On API 24 the height is the screen height less 50dp and the status bar, the same
                // as below 24.
                setHeight(ScreenUtil.getScreenHeight(AppHelper.context()) - ScreenUtil.dip2px(AppHelper.context(),50.0F) - ScreenUtil.getStatusHeight(AppHelper.context()));
            }
            super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
        }else {
            setHeight(ScreenUtil.getScreenHeight(AppHelper.context()) - ScreenUtil.dip2px(AppHelper.context(),50.0F) - ScreenUtil.getStatusHeight(AppHelper.context()));
            // Below API 24 the anchor's position is not read; the popup goes 50dp plus the status
            // bar height from the top.
            super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0,ScreenUtil.dip2px(AppHelper.context(),50.0F) + ScreenUtil.getStatusHeight(AppHelper.context()));
        }
    }

    private void init(Context context,View contentView){
        cancelText = contentView.findViewById(R.id.tv_demand_cancel);
        ensureText = contentView.findViewById(R.id.tv_demand_ensure);
        scaleRecycler = contentView.findViewById(R.id.rv_demand_scale);
        salaryRecycler = contentView.findViewById(R.id.rv_demand_salary);

        scaleRecycler.setLayoutManager(new GridLayoutManager(context,3));
        salaryRecycler.setLayoutManager(new GridLayoutManager(context,3));

        scaleAdapter = new DemandSelectorAdapter(context,scaleList);
        salaryAdapter = new DemandSelectorAdapter(context,salaryList);
        scaleRecycler.setAdapter(scaleAdapter);
        salaryRecycler.setAdapter(salaryAdapter);

        scaleAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection state lives in the adapter; a tap only tells it which position
                // changed.
                scaleAdapter.notifyChangedByPosition(position);
            }
        });

        salaryAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                salaryAdapter.notifyChangedByPosition(position);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both grids and redraws them fully, but does not dismiss the popup or
                // notify the listener.
                if(scaleAdapter != null){
                    scaleAdapter.resetSelectState();
                    scaleAdapter.notifyDataSetChanged();
                }
                if(salaryAdapter != null){
                    salaryAdapter.resetSelectState();
                    salaryAdapter.notifyDataSetChanged();
                }
            }
        });

        ensureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectorDemandEntity scaleEntity = null;
                SelectorDemandEntity salaryEntity = null;
                if(scaleAdapter != null){
                    // Stays null when the adapter is absent; otherwise the listener gets whatever
                    // getSelect returns.
                    scaleEntity = scaleAdapter.getSelect();
                }
                if(salaryAdapter != null){
                    salaryEntity = salaryAdapter.getSelect();
                }
                if(selectListener != null){
                    selectListener.onSelect(scaleEntity,salaryEntity);
                }
                // The popup is dismissed whether or not a listener is set.
                DemandSelectorPopup.this.dismiss();
            }
        });
    }

    public DemandSelectorPopup setLastSelect(int scaleIndex,int salaryIndex){
        lastScaleIndex = scaleIndex;
        lastSalaryIndex = salaryIndex;
        return this;
    }

    public DemandSelectorPopup setData(List<SelectorDemandEntity> scaleList, List<SelectorDemandEntity> salaryList){
        this.scaleList = scaleList;
        this.salaryList = salaryList;
        return this;
    }

    public DemandSelectorPopup build(){
        // Must run after setData and before showing, because the lists given to setData reach the
        // adapters only here.
        scaleAdapter.setData(scaleList);
        salaryAdapter.setData(salaryList);
        scaleAdapter.notifyChangedById(lastScaleIndex);
        salaryAdapter.notifyChangedById(lastSalaryIndex);
        return this;
    }

    public DemandSelectorPopup setOnSelectListener(SelectListener listener){
        this.selectListener = listener;
        return this;
    }
}
