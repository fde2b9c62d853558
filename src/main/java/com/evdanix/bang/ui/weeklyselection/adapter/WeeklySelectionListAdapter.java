/*
 * Holds the compilation cards shown in the weekly selection grid. setList replaces or extends the
 * backing list depending on the event. Each bound card shows the image, the title and a begin-end
 * date range, and opens WeeklySelectionDetailActivity for that compilation when tapped.
 */
package com.evdanix.bang.ui.weeklyselection.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.weeklyselection.WeeklySelectionDetailActivity;
import com.evdanix.bang.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 *周期精选列表
 * */
public class WeeklySelectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context mContext = null;
  private List<CompilationBean> mList = new ArrayList<CompilationBean>();
  /**
   * Formats dates as month.day; it is used for both ends of the range on each card.
   */
  private SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");

  public WeeklySelectionListAdapter(Context context) {
    mContext = context;
  }

  public void setList(List<CompilationBean> list, String event) {
    // A "refresh" replaces the current items, any other event appends, and an empty list just
    // takes the new items; with 10 items held, a loadMore page of 10 gives 20 and a refresh page
    // of 10 gives 10.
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
    return new WeeklySelectionListViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.newbang_item_weeklyselect_list, parent, false));
  }

  @Override
  public void onBindViewHolder(
      RecyclerView.ViewHolder holder, int position) {
    ((WeeklySelectionListViewHolder) holder)
        .pic.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getListImgUrl()));
    ((WeeklySelectionListViewHolder) holder)
        .time.setText(
            formatter.format(new Date(mList.get(position).getBeginDate()))
                + "-"
                + formatter.format(new Date(mList.get(position).getEndDate())));
    ((WeeklySelectionListViewHolder) holder).title.setText(mList.get(position).getTitle());
    // 跳转周期精选详情页面
    ((WeeklySelectionListViewHolder) holder)
        .layout.setOnClickListener(
            v -> {
              Intent intent = new Intent(mContext, WeeklySelectionDetailActivity.class);
              // The detail screen receives the compilation id under the "compilationId" extra.
              intent.putExtra("compilationId", mList.get(position).getId());
              mContext.startActivity(intent);
            });
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  public static class WeeklySelectionListViewHolder extends RecyclerView.ViewHolder {
    ConstraintLayout layout;
    SimpleDraweeView pic;
    TextView title;
    TextView time;

    public WeeklySelectionListViewHolder(View view) {
      super(view);
      // Views are looked up once per inflated item and reused by every later bind of this holder.
      layout = (ConstraintLayout) view.findViewById(R.id.layout);
      pic = (SimpleDraweeView) view.findViewById(R.id.ex_pic);
      title = (TextView) view.findViewById(R.id.title);
      time = (TextView) view.findViewById(R.id.time);
    }
  }
}
