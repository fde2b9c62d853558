/*
 * Supplies the pages of a ViewPager banner, one page per ResBannerBean, each showing the banner
 * image and opening the banner's target on tap. The adapter copies the caller's beans into its own
 * list, so later changes to the caller's list are not seen until setData is called. Pages are
 * built on demand in instantiateItem and removed in destroyItem, and the page view itself is the
 * key that isViewFromObject matches.
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.ResBannerBean;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends PagerAdapter {
    private List<ResBannerBean> data;
    private Context mContext;

    public AdAdapter(Context context, List<ResBannerBean> datas) {
        super();
        mContext = context;
        data = new ArrayList<>();
        data.addAll(datas);
    }

    /**
     * Refills the existing list in place rather than swapping in the caller's list; the pager is
     * not notified from here.
     */
    public void setData(List<ResBannerBean> datas) {
        data.clear();;
        data.addAll(datas);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.newbang_item_adimg, null);
        SimpleDraweeView cover = (SimpleDraweeView) view.findViewById(R.id.sdv_mainadv);
        final ResBannerBean resBanner = data.get(position);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppJumpUtils.bannerJump(mContext, resBanner);
            }
        });
        // The image URL is the common base from AppUtils.getImageUrl() followed by the banner's
        // relative path.
        cover.setImageURI(AppUtils.getImageUrl()+resBanner.getAdImgUrl(), null);
        container.addView(view);//添加页卡
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);//删除页卡
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the inflated view as the page key, so a page matches a key only
        // when both are the same object.
        return arg0 == arg1;
    }



}
