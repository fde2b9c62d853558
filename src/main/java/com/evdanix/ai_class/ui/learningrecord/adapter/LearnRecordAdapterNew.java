/*
 * Binds a mixed list of record beans to one row layout, testing each item's runtime type to pick
 * its title, subtitle and time. join and date turn bean fields into display text, with empty text
 * for missing parts. The list is held rather than copied, and getData returns it, so callers
 * change the rows through that list and then notify the adapter.
 */
package com.evdanix.ai_class.ui.learningrecord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.videotransfer.entity.UploadBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.IndexedObject;

/**
 * The rows of one learning record tab (0 lessons, 1 videos, 2 papers, 3 posts): what was learnt, where, and
 * when. A tapped row is posted on the EventBus as an IndexedObject (the record and its row), which the tab's
 * LearnRecordFragment takes.
 */
public class LearnRecordAdapterNew extends RecyclerView.Adapter<LearnRecordAdapterNew.RecordHolder> {

    private final List<Object> data;
    private final int tabIndex;

    public LearnRecordAdapterNew(List<Object> data, int tabIndex) {
        this.data = data;
        this.tabIndex = tabIndex;
    }

    public List<Object> getData() {
        return data;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_learn_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, final int position) {
        final Object item = data.get(position);
        // An item of none of the four types still binds, showing three empty texts.
        String title = "", sub = "", time = "";
        if (item instanceof VideoRecordingBean) {
            VideoRecordingBean bean = (VideoRecordingBean) item;
            title = bean.getCourseName();
            sub = join(bean.getTitle(), bean.getChapterName());
            time = date(bean.getUpdateTime());
        } else if (item instanceof UploadBean) {
            UploadBean bean = (UploadBean) item;
            title = bean.getLectureName();
            sub = join(bean.getTitle(), bean.getChapterName());
            // Upload records carry their watch time as text, which is shown as given rather than
            // formatted.
            time = bean.getWatchDate();
        } else if (item instanceof TikuRecordBeanV3) {
            TikuRecordBeanV3 bean = (TikuRecordBeanV3) item;
            title = bean.getPaperName();
            sub = bean.getTitle();
            time = date(bean.getReportTime());
        } else if (item instanceof BbsRecordBean) {
            BbsRecordBean bean = (BbsRecordBean) item;
            title = bean.getTitle();
            sub = bean.getContent();
            time = date(bean.getCreateTime());
        }
        holder.title.setText(title);
        holder.sub.setText(sub);
        holder.time.setText(time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the record and the position captured when the row was bound.
                EventBus.getDefault().post(new IndexedObject(item, position));
            }
        });
    }

    private static String join(String a, String b) {
        // Joins two parts with a middle dot, dropping null or empty ones: ("A","B") gives "A · B",
        // (null,"B") gives "B", ("A","") gives "A", and (null,null) gives an empty string.
        if (a == null || a.isEmpty()) return b == null ? "" : b;
        return b == null || b.isEmpty() ? a : a + " · " + b;
    }

    private static String date(long millis) {
        // Zero or negative times show as empty text; others are formatted as year-month-day
        // hours:minutes in the device's default time zone.
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up the three text views once per inflated row, so binding only sets their text.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView sub;
        final TextView time;

        RecordHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_record_title);
            sub = itemView.findViewById(R.id.tv_record_sub);
            time = itemView.findViewById(R.id.tv_record_time);
        }
    }
}
