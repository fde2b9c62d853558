/*
 * Displays featured forum topics as cards with an optional image, a title and an author name. As
 * in the weekly list adapter, setList replaces the items on a "refresh" event, appends them on any
 * other, and then redraws everything. Tapping a card opens the topic detail through LunTanAppUtils
 * with the topic's id and title.
 */
package com.evdanix.bang.ui.weeklyselection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.weeklyselection.bean.WeeklySelectionTopicBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/*
 *精选话题adapter
 * */
public class WeeklySelectionTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context mContext = null;
  private List<WeeklySelectionTopicBean> mList = new ArrayList<>();

  public WeeklySelectionTopicAdapter(Context context) {
    mContext = context;
  }

  public void setList(List<WeeklySelectionTopicBean> list, String event) {
    // An empty list takes the new items directly; otherwise a refresh clears first. With 5 topics
    // held, a loadMore of 5 gives 10 and a refresh of 5 gives 5.
    if (mList.size() != 0) {
      if (event.equals("refresh")) {
        mList.clear();
      }
      mList.addAll(list);
    } else {
      mList.addAll(list);
    }
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return new WeeklySelectionTopicViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.newbang_item_weeklyselection_topic, parent, false));
  }

  @Override
  public void onBindViewHolder(
      RecyclerView.ViewHolder holder, int position) {
    if (mList.size() != 0) {
      // Visibility is set in both branches because a recycled holder may still have its image
      // hidden from a topic that had none.
      if (TextUtils.isEmpty(mList.get(position).getTopicImg())) {
        ((WeeklySelectionTopicViewHolder) holder).pic.setVisibility(View.GONE);
      } else {
        ((WeeklySelectionTopicViewHolder) holder).pic.setVisibility(View.VISIBLE);
        ((WeeklySelectionTopicViewHolder) holder)
            .pic.setImageURI(
                AppUtils.resolvImageUrl(mList.get(position).getTopicImg()));
      }
      ((WeeklySelectionTopicViewHolder) holder).title.setText(mList.get(position).getTitle());
      ((WeeklySelectionTopicViewHolder) holder).autor.setText(mList.get(position).getUserName());
      ((WeeklySelectionTopicViewHolder) holder)
          .layout.setOnClickListener(
              v -> {
                // The id and title are read from the list when the card is tapped, at the position
                // this holder was bound to.
                LunTanAppUtils.openTopicDetail(
                    mContext, mList.get(position).getTopicId(), mList.get(position).getTitle());
              });
    }
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  public static class WeeklySelectionTopicViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView pic;
    TextView title;
    TextView autor;
    TextView time;
    ConstraintLayout layout;

    public WeeklySelectionTopicViewHolder(View view) {
      super(view);
      // Each view is found once per inflated item; autor holds the author name set in
      // onBindViewHolder.
      layout = (ConstraintLayout) view.findViewById(R.id.layout);
      pic = (SimpleDraweeView) view.findViewById(R.id.ex_pic);
      title = (TextView) view.findViewById(R.id.title);
      autor = (TextView) view.findViewById(R.id.autor);
      time = (TextView) view.findViewById(R.id.time);
    }
  }
}
