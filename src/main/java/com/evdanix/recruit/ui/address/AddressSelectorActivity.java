/*
 * Lets the user pick a city from two lists: a vertical list of main entries and a two-column grid
 * of the cities belonging to the highlighted entry. initDataBeforeView reads the previously chosen
 * city id from the intent. initDataAfterView wires both adapters and asks the AddressPresenter for
 * data, which answers through onGetAddressData, onEmpty or onError. notifyData keeps the selection
 * flags of both adapters and the shared subList in step. Tapping a city returns its id and name as
 * an OK result and finishes; empty or failed loads show a toast and finish.
 */
package com.evdanix.recruit.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.evdanix.recruit.ui.address.adapter.AddressMainAdapter;
import com.evdanix.recruit.ui.address.adapter.AddressSubAdapter;
import com.evdanix.recruit.ui.address.adapter.ItemClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressPresenter;
import unnamed.AddressView;

/**
 * 描   述：城市选择
 */
public class AddressSelectorActivity extends DActivity implements AddressView {
    private TitleView titleView;
    private RecyclerView mainRecycler;
    private RecyclerView subRecycler;

    private List<SelectorAddressEntity> mainList;
    private List<SelectorAddressEntity.CityEntity> subList;
    private AddressMainAdapter mainAdapter;
    private AddressSubAdapter subAdapter;

    private AddressPresenter addressLoader;
    /**
     * Id of the city to highlight on load; -1 when the launching intent has no lastCityId extra.
     */
    private int selectedCityId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_addressselector_layout;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initDataBeforeView() {
        mainList = new ArrayList<>();
        subList = new ArrayList<>();
        selectedCityId = getIntent().getIntExtra("lastCityId", -1);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        mainRecycler = (RecyclerView) FBIA(R.id.rv_address_main);
        subRecycler = (RecyclerView) FBIA(R.id.rv_address_sub);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black,new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setMiddleTv("已开通城市", 18, R.color.cl_333333);
    }

    @Override
    public void initDataAfterView() {
        addressLoader = new AddressPresenter(this);
        // The empty lists created in initDataBeforeView let both adapters report zero items until
        // data arrives.
        mainAdapter = new AddressMainAdapter(this, mainList);
        subAdapter = new AddressSubAdapter(this, subList);

        mainRecycler.setLayoutManager(new LinearLayoutManager(this));
        subRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        mainRecycler.setAdapter(mainAdapter);
        subRecycler.setAdapter(subAdapter);
        // Loading starts only after both adapters and layout managers exist, because
        // onGetAddressData updates the adapters and scrolls the lists.
        addressLoader.getAddressData();
    }

    @Override
    public void initListener() {
        mainAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Selecting another main entry highlights it and shows its cities with none
                // highlighted, since -1 matches no position.
                notifyData(position, -1);
            }
        });

        subAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // subList is the list last handed to subAdapter by notifyData, so the position
                // indexes the cities currently shown.
                SelectorAddressEntity.CityEntity entity = subList.get(position);
                if (entity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("address_id", entity.getId());
                    intent.putExtra("address_name", entity.getName());
                    // The caller reads address_id and address_name from the result. When the entry
                    // is null no result is set, but the screen still closes.
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onGetAddressData(List<SelectorAddressEntity> list) {
        // The adapter is given this same list object, so selection flags set through the adapter
        // are visible here too.
        mainList = list;
        mainAdapter.setData(list);
        // For example, if selectedCityId is found as the third city of the fifth entry, index is
        // {4, 2}. With no match it stays {0, -1}, which highlights the first entry and no city.
        int[] index = getSelectIndex(mainList);
        notifyData(index[0], index[1]);
        // Positions 0 and 1 sit at the start of the list, so only later positions trigger a
        // scroll.
        if(index[0]>1){
            mainRecycler.scrollToPosition(index[0]);
        }
        if(index[1]>1){
            subRecycler.scrollToPosition(index[1]);
        }
    }

    /**
     * 获得选中位置
     *
     * @return [0] 代表mainList选中的位置，[1] 代表subList被选中的位置
     */
    private int[] getSelectIndex(List<SelectorAddressEntity> list) {
        // Defaults to the first main entry with no city selected. The search stops at the first
        // city whose id equals selectedCityId, so duplicate ids resolve to the earliest match.
        int[] indexs = new int[]{0, -1};
        if (list == null) {
            return indexs;
        }
        for (int i = 0; i < list.size(); i++) {
            List<SelectorAddressEntity.CityEntity> cityEntities = list.get(i).getData();
            for (int j = 0; j < cityEntities.size(); j++) {
                if (cityEntities.get(j).getId() == selectedCityId) {
                    indexs[0] = i;
                    indexs[1] = j;
                    return indexs;
                }
            }
        }
        return indexs;
    }

    @Override
    public void onEmpty() {
        // Both empty and failed loads close the screen after the toast, and neither path sets a
        // result.
        SingleToastHelper.showShort("暂无数据！");
        finish();
    }

    @Override
    public void onError() {
        SingleToastHelper.showShort("请求错误，请稍后重试！");
        finish();
    }

    /**
     * 根据主城市状态同步子城市
     */
    private void notifyData(int mainPosition, int subPosition) {
        // Main flags are set first. subList is then replaced with that entry's cities before the
        // sub adapter marks subPosition, so the sub click handler and the adapter index the same
        // list.
        mainAdapter.notifyChanged(mainPosition);
        subList = mainList.get(mainPosition).getData();
        subAdapter.setData(subList);
        subAdapter.notifyChanged(subPosition);
    }
}
