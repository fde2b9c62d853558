/*
 * Shows one message passed from the list screen as the serializable "MyNewsBean" extra.
 * initDataBeforeView reads the extra and builds the presenter. initDataAfterView reports the
 * message as read by id and fills the views. The title comes from getNotice, and the body's HTML
 * content is converted to plain text.
 */
package com.evdanix.ai_class.ui.mynews.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.utils.HtmlUtils;
import com.evdanix.tool_core.view.TitleView;

import unnamed.MyNewsReadPresenter;

public class NewsDetailActivity extends DActivity implements NewsDetailView {
    private TitleView titleView;
    private TextView titleTv;
    private TextView contentTv;

    private MyNewsBean news;

    private MyNewsReadPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_newsdetail;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MyNewsReadPresenter(this);
        news = (MyNewsBean) getIntent().getSerializableExtra("MyNewsBean");
        // finish() does not stop the remaining setup hooks, so later methods check news for null
        // themselves.
        if (news == null) {
            finish();
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        titleTv = FBIA(R.id.tv_title);
        contentTv = FBIA(R.id.tv_content);
    }

    @Override
    public void initDataAfterView() {
        if (news != null) {
            // Reports the read to the server by message id; the list screen separately marks its
            // local copy.
            presenter.readMessage(news.getId());
            setData(news);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv("查看消息", 18, R.color.cl_333333)
                .setLeftImageView(R.drawable.ai_v3_0_banji_work_cancel, 20, 20, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's view reference is released after base teardown.
        presenter.removeView();
    }

    public void setData(MyNewsBean news){
        if (news != null) {
            titleTv.setText(news.getNotice());
            // The content is HTML, converted to plain text before display.
            contentTv.setText(HtmlUtils.Html2Text(news.getContent()));
        }
    }
}
