/*
 * Shows a lesson's chapters as a two-level expandable list. Level-0 LessonGroupbean headers expand
 * or collapse their ResLessonDetailBean children, and tapping a level-1 row starts audio playback.
 * That tap records the row's id in selectedPosid and redraws the list, so only rows with that id
 * are highlighted. getLastbean and getGroupCount scan the data for level-0 items with a
 * synchronous RxJava chain and cache the result in fields. The constructor maps each item type to
 * its layout through addItemType.
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.bean.LessonGroupbean;
import com.evdanix.bang.entity.resentity.ResLessonDetailBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bang.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

import unnamed.AppContext2;
import unnamed.LogUtils;

public class LessonDetailItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int TYPE_LEVEL_0 = 0;
    private static final int TYPE_LEVEL_1 = 1;
    private boolean isOnlyExpandOne = false;
    private Handler mHandler=new Handler();
    private LessonGroupbean lastbean;
    private int groupCount;
    /**
     * Id of the lesson row last tapped; it starts at 0, so a row whose id is 0 is highlighted
     * before any tap.
     */
    private int selectedPosid;

    public LessonGroupbean getLastbean() {
        // Observable.fromIterable emits on the calling thread, so lastbean is assigned before the
        // return below. takeLast(1) keeps only the final level-0 item. With no groups, nothing is
        // emitted, lastbean stays null and the scan runs again on the next call.
        if (lastbean==null){
            Observable.fromIterable(getData()).filter(new Predicate<MultiItemEntity>() {
                @Override
                public boolean test(MultiItemEntity multiItemEntity) throws Exception {
                    return multiItemEntity.getItemType()==TYPE_LEVEL_0;
                }
            }).takeLast(1).subscribe(new Consumer<MultiItemEntity>() {
                @Override
                public void accept(MultiItemEntity multiItemEntity) throws Exception {
                    lastbean= (LessonGroupbean) multiItemEntity;
                }
            });
        }
        return lastbean;
    }

    public int getGroupCount() {
        // Zero doubles as "not yet counted", so with no groups the list is scanned again on every
        // call; otherwise the first count is returned from then on.
        if (groupCount==0)
        Observable.fromIterable(getData()).filter(new Predicate<MultiItemEntity>() {
            @Override
            public boolean test(MultiItemEntity multiItemEntity) throws Exception {
                return multiItemEntity.getItemType()==TYPE_LEVEL_0;
            }
        }).count().subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Converts the Long from count() to int through its decimal text, for example 3L
                // becomes "3" and then 3.
                groupCount= Integer.parseInt(String.valueOf(aLong));
            }
        });
        return groupCount;
    }

    public LessonDetailItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_lesson_detail_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_lesson_detail_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Branches on the holder's view type, which follows each item's getItemType through the
        // layouts registered in the constructor.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LessonGroupbean lv0 = (LessonGroupbean) item;
                helper.setText(R.id.tv_chapter, lv0.title);
                helper.setText(R.id.tv_chapter_name, lv0.chaterName);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition counts any header rows, and collapse and expand take
                        // that same position.
                        int pos = helper.getAdapterPosition();
                        LogUtils.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            if (isOnlyExpandOne) {
                                IExpandable clickItem = (IExpandable) getData().get(pos);
                                // Collapses every open group first. Removing their children shifts
                                // later rows, so the tapped header's position is looked up again
                                // before expanding. For example, with no headers, group A is open
                                // with 3 children at 0 and B is at 4. Tapping B collapses A, B
                                // moves to 1, and indexOf returns 1.
                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    IExpandable item = (IExpandable) getData().get(i);
                                    if (item.isExpanded()) {
                                        collapse(i, false);
                                    }
                                }

                                expand(getData().indexOf(clickItem) + getHeaderLayoutCount());
                            } else {
                                // This is the path taken while isOnlyExpandOne is false: only the
                                // tapped group opens, and other open groups stay as they are.
                                expand(pos, false);
                            }

                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final ResLessonDetailBean lessonitem = (ResLessonDetailBean) item;
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped id and rebinds every row, so the previous selection
                        // loses its highlight and this row gains it.
                        selectedPosid=lessonitem.getId();
                        notifyDataSetChanged();
                        // The voice URL is set before the player screen starts; both URLs are the
                        // AppUtils base followed by the item's relative path.
                        LunTanAppUtils.setVoicePlayUrl(AppUtils.getImageUrl()+lessonitem.getUrl());
                        LunTanAppUtils.startVoicePlayActivity(mContext, AppUtils.getImageUrl()+lessonitem.getPlayUrl(), AppUtils.getImageUrl()+lessonitem.getUrl(), lessonitem.getName(), lessonitem.getLearnNum());
                    }
                });
                bindingSubIndexData(helper, lessonitem);
                break;
        }
    }

    private void bindingSubIndexData(BaseViewHolder holder, ResLessonDetailBean item) {
        // Both branches set all four views because holders are recycled; a row bound earlier as
        // selected would otherwise keep its colours.
        if (item.getId()==selectedPosid){
            ((TextView)holder.getView(R.id.tv_name)).setTextColor(AppContext2.getContext().getResources().getColor(R.color.bang_color1));
            ((TextView)holder.getView(R.id.tv_time)).setTextColor(AppContext2.getContext().getResources().getColor(R.color.bang_color1));
            ((ImageView)holder.getView(R.id.iv_play)).setImageResource(R.drawable.details_section_icon_play_selected);
            ((ImageView)holder.getView(R.id.iv_time)).setImageResource(R.drawable.details_section_icon_time_selected);

        }else {
            ((TextView)holder.getView(R.id.tv_name)).setTextColor(AppContext2.getContext().getResources().getColor(R.color.cl50_333333));
            ((TextView)holder.getView(R.id.tv_time)).setTextColor(AppContext2.getContext().getResources().getColor(R.color.cl50_333333));

            ((ImageView)holder.getView(R.id.iv_play)).setImageResource(R.drawable.details_section_icon_play_normal);
            ((ImageView)holder.getView(R.id.iv_time)).setImageResource(R.drawable.details_section_icon_time_normal);
        }
        holder.setText(R.id.tv_name, item.getName());
        // getLength is multiplied by 1000 before formatting, so a length of 90 passes 90000.
        holder.setText(R.id.tv_time, TimeUtils.getFormatTime24(item.getLength()*1000));
    }
}
