/*
 * Shows a job search screen that loads past search keys from preferences, draws them as tappable
 * tags, and lets the user type a new key, pick a city or clear the history. initDataBeforeView
 * reads the screen width and the city extras before any view is used. initView fills the tags and
 * the input, and initListener wires the clicks, the input filters and the Enter key. A search from
 * Enter or from a tag goes through startResult, which opens SearchResultActivity with the key and
 * the current city and then closes this page. The city id and name are shared by the place label,
 * the selector result and the result intent.
 */
package com.evdanix.recruit.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.recruit.R;
import com.evdanix.recruit.dialog.TwoBtContentDialog;
import com.evdanix.recruit.entity.SearchFinishEvent;
import com.evdanix.recruit.ui.address.AddressSelectorActivity;
import com.evdanix.recruit.ui.result.view.SearchResultActivity;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiInputFilter;

/**
 * 职位搜索页面
 */
public class SearchRecruitActivity extends DActivity {
    /**
     * Cap on stored history entries, counting the new key. The Enter handler starts its count at 1
     * for the new key, so at most five older keys are kept after it.
     */
    private final int maxHistory = 6;
    //最大输入字符个数
    private final int maxLength = 50;
    /**
     * Keys parsed from the stored history string, newest first. Every resetTag call rebuilds this
     * list, and the Enter handler, tag clicks and the clear-history button read it.
     */
    private List<String> historyTags;
    /**
     * Pixel size of 13sp, used by getLinkString to measure tag text.
     */
    private int tagTextSize;
    private int maxTagWidth;
    private TagFlowLayout tagLayout;
    private int addressId;
    private String addressName;
    // 历史搜索条件展示布局
    private View historyView;
    // 清空搜索历史图标
    private ImageView clearHistoryButton;
    private EditText searchInput;
    private TextView placeView;
    private ImageView clearButton;
    private TextView cancelView;
    private ImageView searchButton;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_recruit_search;
    }

    @Override
    public void initDataBeforeView() {
        int width = ScreenUtil.getScreenWidth(this);
        tagTextSize = ScreenUtil.sp2px(this, 13);
        // Width a tag label may take. For example, a 1080px screen at density 3 gives 1080 - 60 -
        // 90 = 930px.
        maxTagWidth = width - ScreenUtil.dip2px(this, 20) - ScreenUtil.dip2px(this, 30);
        // City id read from the "citiyId" extra, or -1 when that extra is absent. It is passed on
        // to the address selector and the result page.
        addressId = getIntent().getIntExtra("citiyId", -1);
        addressName = getIntent().getStringExtra("cityName");
    }

    @Override
    public void findView(View mainView, Bundle savedInstanceState) {
        tagLayout = (TagFlowLayout) FBIA(R.id.tfl_tag);
        searchInput = (EditText) FBIA(R.id.et_second_search);
        placeView = (TextView) FBIA(R.id.tv_second_place);
        searchButton = (ImageView) FBIA(R.id.iv_second_search);
        clearButton = (ImageView) FBIA(R.id.iv_search_del);
        clearHistoryButton = (ImageView) FBIA(R.id.iv_search_his_del);
        cancelView = (TextView) FBIA(R.id.tv_second_cancel);
        historyView = FBIA(R.id.tv_search_his);
    }

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        resetTag();
        // When ToolUtils.checkString rejects the passed city name, the label shows "全国" instead,
        // and that value also goes to the result page.
        if (!ToolUtils.checkString(addressName)) {
            addressName = "全国";
        }
        placeView.setText(addressName);
        // A preset key from "search_key" fills the input with the cursor placed after its last
        // character. The clear icon is set here directly to match the preset text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("search_key"))) {
            searchInput.setText(getIntent().getStringExtra("search_key"));
            searchInput.setSelection(getIntent().getStringExtra("search_key").length());
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * 加载并展示搜索记录
     */
    private void resetTag() {
        // When ToolUtils.checkString accepts the stored string, the header, the clear icon and the
        // tag layout are shown and the string is split. Otherwise all three are hidden and
        // historyTags stays empty.
        String searchTags = ClassPreferences.getSearchRecruitTag();
        historyTags = new ArrayList<>();
        if (ToolUtils.checkString(searchTags)) {
            historyView.setVisibility(View.VISIBLE);
            clearHistoryButton.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            // Each piece between separator tokens becomes one tag, in the order the Enter handler
            // wrote them (newest first).
            String[] tags = searchTags.split("#@LG@#");
            if (tags != null && tags.length > 0) {
                for (String str : tags) {
                    historyTags.add(str);
                }
            }

            // Each tag shows the key shortened by getLinkString. A tap still searches with the
            // full stored key, because onTagClick reads historyTags and not the displayed text.
            tagLayout.setAdapter(new TagAdapter<String>(historyTags) {
                @Override
                public View getView(FlowLayout parent, int position, String data) {
                    View tagView = View.inflate(SearchRecruitActivity.this,
                            R.layout.recruit_view_recruit_search_tag, null);
                    TextView tagText = (TextView) tagView.findViewById(R.id.tv_search_tag);
                    tagText.setText(getLinkString(data));
                    return tagView;
                }
            });
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // position indexes the same list given to the adapter, so it maps to the
                    // tapped tag.
                    String tag = historyTags.get(position);
                    startResult(tag);
                    return true;
                }
            });
        } else {
            historyView.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 超出最大tag 宽度，使用省略号
     */
    private String getLinkString(String key) {
        // A key whose width fits within maxTagWidth is returned as is, and a null or empty key
        // gives "". A wider key loses characters from the end until prefix + "..." measures
        // strictly under maxTagWidth. For example, if "ABCDEFG" is too wide, it tries "ABCDEF...",
        // then "ABCDE...", and returns the first that fits.
        TextPaint paint = new TextPaint();
        paint.setTextSize(tagTextSize);
        if (!TextUtils.isEmpty(key)) {
            boolean isOutTag = paint.measureText(key) > maxTagWidth;
            if (isOutTag) {
                // 任何截断长度都放不下时返回空串
                String shortKey = "";
                // The loop stops at a one-character prefix. If even that plus "..." is too wide,
                // shortKey stays "" and the tag shows empty text.
                for (int i = key.length() - 1; i > 0; i--) {
                    String tag = key.substring(0, i);
                    boolean isOut = paint.measureText(tag + "...") < maxTagWidth;
                    if (isOut) {
                        shortKey = tag + "...";
                        break;
                    }
                }
                key = shortKey;
            }
        } else {
            key = "";
        }
        return key;
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(cancelView, this);
        BindingClickHelper.setOnClickListener(clearHistoryButton, this);
        BindingClickHelper.setOnClickListener(searchButton, this);
        BindingClickHelper.setOnClickListener(placeView, this);
        BindingClickHelper.setOnClickListener(clearButton, this);
        // The emoji filter runs first, then the length filter caps input at maxLength (50)
        // characters.
        searchInput.setFilters(new InputFilter[]{new EmojiInputFilter(),
                new InputFilter.LengthFilter(maxLength)});

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the clear icon visible only while the input holds text, including after
                // the icon itself empties the field.
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only an Enter key-down starts a search. Enter key-up and all other keys fall
                // through to the final return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    String searchKey = searchInput.getText().toString();
                    if (!TextUtils.isEmpty(searchKey)) {
                        // Only keys accepted by ToolUtils.checkString are written to history, but
                        // any non-empty key is still searched.
                        if (ToolUtils.checkString(searchKey)) {
                            //编辑历史搜索条件
                            StringBuffer buffer = new StringBuffer();
                            // Puts the new key first, then copies older keys in order while
                            // skipping any equal to it, until maxHistory entries are reached. For
                            // example, "java" with history [android, java, ios] becomes java,
                            // android, ios, so a repeat moves to the front instead of appearing
                            // twice.
                            buffer.append(searchKey);
                            if (ToolUtils.checkList(historyTags)) {
                                int size = 1;
                                for (int i = 0; i < historyTags.size() && size < maxHistory; i++) {
                                    if (!historyTags.get(i).equals(searchKey)) {
                                        buffer.append("#@LG@#");
                                        buffer.append(historyTags.get(i));
                                        size++;
                                    }
                                }
                            }
                            //保存搜索历史到本地缓存
                            ClassPreferences.setSearchRecruitTag(buffer.toString());
                        }
                        startResult(searchKey);
                    } else {
                        SingleToastHelper.showCenterMessage("搜索内容不能为空！");
                    }
                    // Returns false even after a search, so the key event is not marked as
                    // consumed.
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * 跳转至搜索结果页面
     */
    private void startResult(String key) {
        // Without a network connection, only a toast appears and the page stays open. With one,
        // SearchFinishEvent is posted, the result page starts with the current city, and this page
        // finishes.
        if (NetWorkUtils.hasNetWorkConection(this)) {
            EventBusHelper.post(new SearchFinishEvent());
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("searchKey", key);
            intent.putExtra("addressId", addressId);
            intent.putExtra("addressName", addressName);
            startActivity(intent);
            removeFocus();
            finish();
        } else {
            SingleToastHelper.showCenterMessage(getString(R.string.recruit_net_error_tip));
        }
    }

    //清除焦点
    private void removeFocus() {
        searchInput.clearFocus();
        // Moves the cursor to the start of non-empty text. setSelection is skipped when the text
        // is empty.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            searchInput.setSelection(0);
        }
        //隐藏软键盘
        ToolUtils.hideKeyboard(this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click first drops focus and hides the keyboard, whatever control was tapped.
        removeFocus();
        // The search icon and the place label both open the city selector with request code 10.
        // Its answer arrives in onActivityResult.
        if (id == R.id.iv_second_search || id == R.id.tv_second_place) {
            //修改选择城市
            if (ToolUtils.hasNetWorkConection()) {
                Intent intent = new Intent(SearchRecruitActivity.this, AddressSelectorActivity.class);
                intent.putExtra("lastCityId", addressId);
                startActivityForResult(intent, 10);
            } else {
                SingleToastHelper.showCenterMessage(getString(R.string.recruit_net_error_tip));
            }

        } else if (id == R.id.tv_second_cancel) {
            //关闭页面
            finish();

        } else if (id == R.id.iv_search_del) {
            //清除输入文字
            searchInput.setText("");

        } else if (id == R.id.iv_search_his_del) {
            //清空历史条件弹框
            if (ToolUtils.checkList(historyTags)) {
                // The dialog opens only when there is history to clear. Confirming writes "" to
                // preferences, and resetTag then hides the history views.
                TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(true, false, Gravity.CENTER);
                dialog.setActionLeftTv("取消")
                        .setActionRightTv("确认")
                        .setContentTv("确认删除全部搜索历史？")
                        .setOnRightClickListener(new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View v) {
                                ClassPreferences.setSearchRecruitTag("");
                                resetTag();
                            }
                        });
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with result data updates the city. The id falls back to 0 when
        // "address_id" is absent, and the label shows the returned name.
        if (requestCode == 10 && data != null) {
            int id = data.getIntExtra("address_id", 0);
            String name = data.getStringExtra("address_name");
            addressId = id;
            addressName = name;
            placeView.setText(addressName);
        }
    }
}
