/*
 * Backs a ListView with the caller's list of OtherClassBean, which is kept as given and not
 * copied. getView reuses or inflates a row, fills it from the bean at that position, and sets a
 * click that posts to the event bus. The pageTag given at construction goes into every posted
 * OtherClassSelection, so the receiver knows which page the tap came from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The rows of one page of other classes: teacher, class number and its date (or "已结课" once it ended); a tap
 * posts the selection with the page it came from.
 */
public class OtherClassAdapter extends BaseAdapter {
    private final List<OtherClassBean> classList;
    /**
     * Page index of the list this adapter fills, copied into each selection it posts.
     */
    private final int pageTag;
    private final int skuId;

    public OtherClassAdapter(List<OtherClassBean> classList, int pageTag, int skuId) {
        this.classList = classList;
        this.pageTag = pageTag;
        this.skuId = skuId;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public OtherClassBean getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place, not the bean, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is filled again in full below, click listener included, so nothing from
        // its previous position stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_otherclass2, parent, false);
        // The date cell compares the server clock, not the device clock, with getCompleteEndTime:
        // now 1000 against an end of 900 shows "已结课", while an equal time still shows
        // getClassDate.
        final OtherClassBean bean = classList.get(position);
        ((TextView) view.findViewById(R.id.tv_teacher_name)).setText(bean.getUsername());
        ((TextView) view.findViewById(R.id.tv_classname)).setText(bean.getClassNo());
        ((TextView) view.findViewById(R.id.tv_date)).setText(
                ServerTimeHelper.currentTimeMillis() > bean.getCompleteEndTime() ? "已结课" : bean.getClassDate());
        // The stored small image name is made into a full URL by PicUrlHelper before Fresco loads
        // it.
        FrescoImageUtils.setImageUri((SimpleDraweeView) view.findViewById(R.id.sdv_head_img), PicUrlHelper.getPicUrl(bean.getTeacherSmallImg()));
        // Because bean is final, the listener captures this row's bean; each bind replaces the
        // listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new OtherClassSelection(bean, pageTag));
            }
        });
        return view;
    }
}
