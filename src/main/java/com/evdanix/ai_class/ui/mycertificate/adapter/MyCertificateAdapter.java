/*
 * Binds each certificate in a RecyclerView list to a row. The row shows the title text and an
 * image loaded from the resolved picture URL. It also gets two click targets, which forward to the
 * listener given at construction. The listener receives the bound position, the entity and a type
 * code: 1 for the v_click view and 0 for the whole row. convert casts every item to
 * CertificateEntity, so the data list must hold only that type.
 */
package com.evdanix.ai_class.ui.mycertificate.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import unnamed.PicUrlHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyCertificateAdapter extends CommonAdapter {
    /**
     * Called from both click handlers without a null check, so it must be non-null before any row
     * is tapped.
     */
    private OnItemClickListener itemClickListener;

    public MyCertificateAdapter(Context context, int layoutId, List<CertificateEntity> datas, OnItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final Object itemData, final int position) {
        // The raw CommonAdapter item is cast here, so any other item type fails with
        // ClassCastException.
        bindItem(holder, (CertificateEntity) itemData, position);
    }

    protected void bindItem(ViewHolder holder, final CertificateEntity certificate, final int position) {
        holder.setText(R.id.tv_certificate_name, certificate.getTitle());
        // The URL is passed through PicUrlHelper before parsing, and the same certificate
        // background drawable is given for both drawable arguments.
        FrescoUtils.loadNetImageByWH(mContext, holder.getView(R.id.dv_certificate_img),
                Uri.parse(PicUrlHelper.getPicUrl(certificate.getUrl())),
                mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg), mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg));
        BindingClickHelper.setOnClickListener(holder.getView(R.id.v_click), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Type 1 marks a tap on the inner click view; position is the value captured when
                // this row was bound.
                itemClickListener.OnItemClick(position, certificate, 1);
            }
        });
        BindingClickHelper.setOnClickListener(holder.getConvertView(), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Type 0 marks a tap anywhere else on the row.
                itemClickListener.OnItemClick(position, certificate, 0);
            }
        });
    }
}
