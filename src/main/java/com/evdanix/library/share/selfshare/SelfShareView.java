/*
 * A FrameLayout that inflates the share-sheet layout into itself and shows the given SelfShareItem
 * list in a grid through SelfShareAdapter. Taps are reported through SelfShareViewItemClick: a
 * grid tap passes its position, and the cancel text sends a cancel event. Only the three-argument
 * constructor sets the list, adapter and callback before initView runs; the XML constructors leave
 * them null.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.library.share.R;

import java.util.List;

/**
 *@desc 分享图
 *
 */
public class SelfShareView extends FrameLayout implements View.OnClickListener {
    Context context;
    List <SelfShareItem> platformsList;
    SelfShareAdapter adapter;
    SelfShareViewItemClick selfShareViewItemClick;
    GridView grid_content;
    /**
     * The fields are assigned before initView because it reads platformsList and adapter.
     */
    public SelfShareView(Context context,List<SelfShareItem> platformsList,SelfShareViewItemClick selfShareViewItemClick) {
        super(context);
    this.context=context;
    this.selfShareViewItemClick=selfShareViewItemClick;
    this.platformsList=platformsList;
    adapter=new SelfShareAdapter(context,platformsList);
        initView(context);

    }


    public SelfShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelfShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private LinearLayout mLl_share_p;
    public void initView(Context context) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.duia_share_lv_self_share, SelfShareView.this);

        TextView tv_cancel_p=inflate.findViewById(R.id.tv_cancel_p);
        mLl_share_p=inflate.findViewById(R.id.ll_share_p);
        tv_cancel_p.setOnClickListener(this);
        grid_content=inflate.findViewById(R.id.grid_content);
        if (platformsList!=null){
            // The grid is capped at four columns: 6 items give 4 columns, 3 items give 3.
            if (platformsList.size()>4){
                grid_content.setNumColumns(4);
            }else {
                grid_content.setNumColumns(platformsList.size());
            }
        }

        grid_content.setAdapter(adapter);
        grid_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no callback set, taps are ignored.
                if (selfShareViewItemClick!=null){
                    selfShareViewItemClick.onSelfShareViewItemClick(position);
                }
            }
        });


        tv_cancel_p.setOnClickListener(this);

    }

    /**
     * Returns the inner portrait container that ShareActivity slides in and out, not this whole
     * view.
     */
    public ViewGroup getPortraitView() {
        return mLl_share_p;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel_p) {
            if (selfShareViewItemClick!=null){
                selfShareViewItemClick.onSelfShareCancelClick();
            }
        }

    }

    interface SelfShareViewItemClick{
        void onSelfShareViewItemClick(int position);
        void onSelfShareCancelClick();

    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, so the result rounds to
     * nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
