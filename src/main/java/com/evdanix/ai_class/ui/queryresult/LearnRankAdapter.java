/*
 * Binds learning-ranking entries to ListView rows and shows at most six of them, however many the
 * list holds. Each row gets an avatar and a level icon, loaded through Fresco only when their URLs
 * are non-empty. Ranks 1 to 3 get a medal image and other ranks show the number. Each row also
 * shows the user name, study time, and praise count, with an icon chosen by praise status. Rows
 * are recycled through a holder stored in the view tag, and convertTimeToString is a standalone
 * helper that rounds a millisecond duration to whole or half hours.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.LearnRankingBean;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 学习排行列表适配器，最多显示6条
 */
public class LearnRankAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes show up on the next notifyDataSetChanged.
     */
    private List<LearnRankingBean> entities;

    public LearnRankAdapter(Context mContext, List<LearnRankingBean> list) {
        inflater = LayoutInflater.from(mContext);
        this.entities = list;
    }

    @Override
    public int getCount() {
        // Caps the visible rows: a list of 10 entries reports 6, and a list of 4 reports 4.
        if (entities.size() > 6) {
            return 6;
        }
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LearnRankViewHolder viewHolder = null;
        View row = convertView;
        // A new row is inflated, and its holder attached as the tag, only when no recycled view is
        // passed. Recycled rows reuse the holder and skip the findViewById lookups.
        if (row == null) {
            row = inflater.inflate(R.layout.ai_view_learnrank_item, null);
            viewHolder = new LearnRankViewHolder(row);
            row.setTag(viewHolder);
        } else {
            viewHolder = (LearnRankViewHolder) row.getTag();
        }
        if (!TextUtils.isEmpty(entities.get(position).getPicUrl())) {
            // The avatar is requested at the head view's layout-param size, with the stored path
            // first passed through ToolUtils.getFileUrl. The same default drawable is given for
            // both drawable arguments.
            FrescoUtils.loadNetImageByWH(
                    AppHelper.context(),
                    viewHolder.headImage,
                    Uri.parse(ToolUtils.getFileUrl(entities.get(position).getPicUrl())),
                    viewHolder.headImage.getLayoutParams().width,
                    viewHolder.headImage.getLayoutParams().height,
                    AppHelper.context().getResources().getDrawable(R.drawable.ai_v489_ic_home_no_login1),
                    AppHelper.context().getResources().getDrawable(R.drawable.ai_v489_ic_home_no_login1),
                    true, 35, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, new ControllerListener() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {

                        }

                        @Override
                        public void onIntermediateImageSet(String id, Object imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                        }

                        @Override
                        public void onRelease(String id) {

                        }
                    });
        }
        if (!TextUtils.isEmpty(entities.get(position).getLevelIcon())) {
            FrescoUtils.loadNetImageByWH(AppHelper.context(), viewHolder.levelImage, Uri.parse(ToolUtils.getFileUrl(entities.get(position).getLevelIcon())));
        }
        // Ranks 1 to 3 show a medal image instead of the number; for example, num 2 hides the text
        // and shows the second drawable.
        if (entities.get(position).getNum() == 1) {
            viewHolder.rankNumText.setVisibility(View.GONE);
            viewHolder.rankNumImage.setVisibility(View.VISIBLE);
            viewHolder.rankNumImage.setImageResource(R.drawable.ai_fx_p13x);
        } else if (entities.get(position).getNum() == 2) {
            viewHolder.rankNumText.setVisibility(View.GONE);
            viewHolder.rankNumImage.setVisibility(View.VISIBLE);
            viewHolder.rankNumImage.setImageResource(R.drawable.ai_fx_p23x);
        } else if (entities.get(position).getNum() == 3) {
            viewHolder.rankNumText.setVisibility(View.GONE);
            viewHolder.rankNumImage.setVisibility(View.VISIBLE);
            viewHolder.rankNumImage.setImageResource(R.drawable.ai_fx_p33x);
        } else {
            viewHolder.rankNumText.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the image's space in the layout while the number is
            // shown.
            viewHolder.rankNumImage.setVisibility(View.INVISIBLE);
            viewHolder.rankNumText.setText(entities.get(position).getNum() + "");
        }
        // The name is set when it is non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(entities.get(position).getUsername())) {
            viewHolder.nameText.setText(entities.get(position).getUsername());
        } else {
            viewHolder.nameText.setText("");
        }
        // learnTime is shown as-is, followed by " h"; no rounding is applied here.
        viewHolder.studyTimeText.setText("学习时长 " + entities.get(position).getLearnTime() + " h");
        viewHolder.beatText.setText(entities.get(position).getPraiseNum() + "");
        // Status 0 picks one icon, and any other value picks the other.
        if (entities.get(position).getPraiseStatus() == 0) {
            viewHolder.zanImage.setImageResource(R.drawable.ai_fx_dc_w3x);
        } else {
            viewHolder.zanImage.setImageResource(R.drawable.ai_fx_dc3x);
        }
        return row;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the row's views; it is kept in the row tag and
     * never used by a RecyclerView.
     */
    class LearnRankViewHolder extends RecyclerView.ViewHolder {
        ImageView rankNumImage, zanImage;
        TextView rankNumText, nameText, studyTimeText, beatText;
        SimpleDraweeView headImage;
        SimpleDraweeView levelImage;

        public LearnRankViewHolder(View v) {
            super(v);
            rankNumImage = (ImageView) v.findViewById(R.id.ai_rank_item_numimg);
            rankNumText = (TextView) v.findViewById(R.id.ai_rank_item_num);
            headImage = (SimpleDraweeView) v.findViewById(R.id.ai_rank_item_head);
            nameText = (TextView) v.findViewById(R.id.ai_rank_item_name);
            studyTimeText = (TextView) v.findViewById(R.id.ai_rank_item_studytime);
            beatText = (TextView) v.findViewById(R.id.ai_rank_item_beat);
            zanImage = (ImageView) v.findViewById(R.id.ai_rank_item_zan);
            levelImage = (SimpleDraweeView) v.findViewById(R.id.sdv_level_biaoshi);
        }
    }

    public static String convertTimeToString(long finishTime) {
        // For example, 5,400,000 ms gives 1.5 h, and 3,000,000 ms gives about 0.83 h.
        float h = finishTime / 1000.0f / 3600.0f;
        // Formats to one decimal in the default locale, giving for example "1.5" or "0.8". The
        // parsing below relies on a "." in this text.
        String temp = String.format("%.1f", h);
        // A zero duration returns "0" without any parsing.
        if (h == 0 || h == 0.0) {
            return "0";
        } else {
            int integerPart = Integer.parseInt(temp.substring(0, temp.lastIndexOf(".")));
            int firstDecimal = Integer.parseInt(temp.substring(temp.lastIndexOf(".") + 1, temp.lastIndexOf(".") + 2));
            // Decimals 1 to 5 round up to the half hour: "1.5" returns "1.5", and "2.3" returns
            // "2.5".
            if (firstDecimal > 0 && firstDecimal <= 5) {
                return (0.5f + integerPart) + "";
            } else if (integerPart == 0 && firstDecimal > 5) {
                return "1";
            } else {
                // The remaining cases drop the decimal: "1.0" returns "1", and "1.9" also returns
                // "1".
                return temp.substring(0, temp.lastIndexOf("."));
            }
        }
    }
}
