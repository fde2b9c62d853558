/*
 * Binds topic items into a RecyclerView, drawing each as either a vote card or a plain row with an
 * optional first image. setList either replaces or appends the held data, depending on a type
 * string, and setRefreshVoteBean marks one topic as voted from a result delivered elsewhere. A
 * vote click calls the view model's voteCast with a VoteCastNewsListener. That callback updates
 * the item's vote state and redraws the VoteView only if the holder still shows the same item.
 * Tapping a row opens the topic detail page with the topic id and title.
 */
package com.evdanix.bang.ui.newevent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.TopicVote;
import com.evdanix.bang.ui.home.bean.HtmlVoteBean;
import com.evdanix.bang.ui.newevent.NewsEventFragmentViewModel;
import com.evdanix.bang.ui.newevent.bean.NewEventTopicBean;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bang.utils.TimeUtils;
import com.evdanix.bang.view.vote.VoteListener;
import com.evdanix.bang.view.vote.VoteView;
import com.evdanix.frame.UserInfoHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class NewsEventTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext = null;
    /**
     * This is the adapter's own list: setList copies elements into it rather than keeping the
     * caller's list.
     */
    private List<NewEventTopicBean> mList = new ArrayList<>();
    private NewsEventFragmentViewModel mViewModel = null;

    public NewsEventTopicAdapter(Context context, NewsEventFragmentViewModel mViewModel) {
        this.mContext = context;
        this.mViewModel = mViewModel;
    }

    /**
     * When items are already held, type must be non-null because equals is called on it. Example:
     * with 10 items held, passing 5 items with "refresh" leaves 5, while any other type leaves 15.
     */
    public void setList(List<NewEventTopicBean> mList, String type) {
        // 判断 本地数据 是否为空 , 若为空 加入数据 并刷新, 若不为空 判断 type 值  若为refresh or normal ,清空 本地的数据 , 然后添加数据
        if (this.mList.size() != 0) {
            if (type.equals("refresh") || type.equals("normal")) {
                this.mList.clear();
            }
            this.mList.addAll(mList);
        } else {
            this.mList.addAll(mList);
        }
        // A full refresh redraws every row, including rows whose vote state has not changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newbang_item_newevent_topic, viewGroup, false);
        return new NewsEventTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        NewsEventTopicViewHolder holder = (NewsEventTopicViewHolder) viewHolder;
        if (mList.size() != 0) {
            // 投票样式
            if (mList.get(pos).getTopicVote() != null && mList.get(pos).getVoteOpen() == 1 && mList.get(pos).getType() == 1
                    && mList.get(pos).getTopicType() == 7) {
                // The vote card is used only when the item has a vote object, voteOpen is 1, type
                // is 1 and topicType is 7. In that case author and time move to the second pair of
                // views and the picture is hidden.
                holder.vote_layout.setVisibility(View.VISIBLE);
                holder.autor1.setVisibility(View.GONE);
                holder.time1.setVisibility(View.GONE);
                holder.autor2.setVisibility(View.VISIBLE);
                holder.time2.setVisibility(View.VISIBLE);
                holder.pic.setVisibility(View.GONE);

                holder.title.setText(mList.get(pos).getTopic());
                holder.vote_title.setText(mList.get(pos).getVoteDescription());
                holder.autor2.setText(mList.get(pos).getUserName());
                // Both timestamps are wrapped as Date from epoch milliseconds and passed together,
                // so the edit time is formatted against the server's time.
                holder.time2.setText(TimeUtils.getTimeFormatTextWithService(new Date(mList.get(pos).getEditTime()), new Date(mList.get(pos).getServerTime())));
                //遍历 显示投票
                int result = -1;
                // LinkedHashMap keeps the options in list order for initVote. Each key is option +
                // "、" + value and maps to the percentage; for example option "A", value "Yes", 40
                // gives "A、Yes" → 40. Two options producing the same key collapse into one entry.
                LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
                for (int i = 0; i < mList.get(pos).getTopicVote().getVoteOptions().size(); i++) {
                    map.put(mList.get(pos).getTopicVote().getVoteOptions().get(i).getOption()+"、"+mList.get(pos).getTopicVote().getVoteOptions().get(i).getValue(),
                            mList.get(pos).getTopicVote().getVoteOptions().get(i).getPercentage());
                    if (mList.get(pos).getTopicVote().getVoteOptions().get(i).getSelected() == 1) {
                        // result stays -1 when no option has selected == 1. If several are
                        // selected, the last one wins.
                        result = i;
                    }
                }
                holder.vote_view.initVote(map);
                holder.vote_view.setAnimationRate(650L);
                // 为1 已投票, 不能再投票; 为0 未投票
                if (mList.get(pos).getTopicVote().getUserAlreadyVoted() == 1) {
                    // An already-voted item shows its selected option with 0L, where the post-vote
                    // update passes 650L.
                    holder.vote_view.notifySelectedView(result, 0L);
                    // The listener is cleared because holders are recycled and could still carry
                    // the click listener from a previously bound, unvoted item.
                    holder.vote_view.setVoteListener(null);
                } else if (mList.get(pos).getTopicVote().getUserAlreadyVoted() == 0) {
                    holder.vote_view.setVoteListener(new VoteListener() {
                        @Override
                        public boolean onItemClick(View selectedView, int clickPosition, boolean def) {
                            // The item is read again at click time because the listener captured
                            // only pos. A vote recorded after binding therefore blocks a second
                            // cast.
                            if (mList.get(pos).getTopicVote() != null && mList.get(pos).getTopicVote().getUserAlreadyVoted() != 1) {
                                if (UserInfoHelper.isLogin()) {
                                    // The item object is captured so the callback updates this
                                    // exact topic even if the list changes before the result
                                    // arrives.
                                    final NewEventTopicBean item = mList.get(pos);
                                    mViewModel.voteCast(mList.get(pos).getId(), mList.get(pos).getTopicVote().getVoteOptions().get(clickPosition).getOption(), new VoteCastNewsListener() {
                                        @Override
                                        public void voteCastResult(TopicVote topicVote) {
                                            // The data object is updated before the holder check,
                                            // so a later bind shows the voted state even when this
                                            // holder no longer displays the item.
                                            item.getTopicVote().setVoteOptions(topicVote.getVoteOptions());
                                            item.getTopicVote().setAlreadyVoted(1);
                                            item.getTopicVote().setUserAlreadyVoted(1);
                                            int adapterPos = holder.getAdapterPosition();
                                            // The holder may have been recycled for another row,
                                            // or the list replaced by setList. The identity check
                                            // skips the redraw unless the holder still shows this
                                            // same item.
                                            if (adapterPos == RecyclerView.NO_POSITION || adapterPos >= mList.size() || mList.get(adapterPos) != item) {
                                                return;
                                            }
                                            LinkedHashMap<String, Integer> temp_map = new LinkedHashMap<>();
                                            int temp_result = -1;
                                            for (int i = 0; i < topicVote.getVoteOptions().size(); i++) {
                                                temp_map.put(topicVote.getVoteOptions().get(i).getOption()+"、"+topicVote.getVoteOptions().get(i).getValue()
                                                        , topicVote.getVoteOptions().get(i).getPercentage()
                                                );
                                                if (topicVote.getVoteOptions().get(i).getSelected() == 1) {
                                                    temp_result = i;
                                                }
                                            }
                                            holder.vote_view.initVote(temp_map);
                                            holder.vote_view.setAnimationRate(650L);
                                            // The map is rebuilt from the returned options so the
                                            // new percentages are shown, and the selected option
                                            // is animated with 650L.
                                            holder.vote_view.notifySelectedView(temp_result, 650L);
                                        }
                                    });
                                } else {
                                    // Users who are not logged in are sent to the login screen,
                                    // and no vote is cast.
                                    AppJumpUtils.startDuiaLoginActivity(mContext, "", "", null);
                                }
                            }
                            return true;
                        }
                    });
                }
            } else {
                holder.vote_layout.setVisibility(View.GONE);
                holder.autor2.setVisibility(View.GONE);
                holder.time2.setVisibility(View.GONE);
                holder.autor1.setVisibility(View.VISIBLE);
                holder.time1.setVisibility(View.VISIBLE);
                //判断 图片+标题 有图片无图片
                if (mList.get(pos).getImgs().size() != 0) {//有图片
                    holder.pic.setVisibility(View.VISIBLE);
                    holder.pic.setImageURI(AppUtils.resolvImageUrl(mList.get(pos).getImgs().get(0)));
                } else {//无图片
                    holder.pic.setVisibility(View.GONE);
                }
                holder.title.setText(mList.get(pos).getTopic());
                holder.autor1.setText(mList.get(pos).getUserName());
                holder.time1.setText(TimeUtils.getTimeFormatTextWithService(new Date(mList.get(pos).getEditTime()), new Date(mList.get(pos).getServerTime())));
            }
            // The click uses pos captured at bind time to read the id and title from mList.
            holder.layout.setOnClickListener(v -> {
                // 跳转二级页面
                LunTanAppUtils.openTopicDetail(mContext, mList.get(pos).getId(), mList.get(pos).getTopic());
            });
        }
    }

    /**
     * Passed to voteCast. Its TopicVote argument supplies the options that replace the item's
     * options.
     */
    public interface VoteCastNewsListener {
        void voteCastResult(TopicVote topicVote);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds two author/time pairs: autor1/time1 for plain rows and autor2/time2 for vote cards.
     * onBindViewHolder switches which pair is visible.
     */
    public static class NewsEventTopicViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout;
        SimpleDraweeView pic;
        TextView title;
        TextView autor1;
        TextView time1;

        TextView autor2;
        TextView time2;

        RelativeLayout vote_layout;
        TextView vote_title;
        VoteView vote_view;


        public NewsEventTopicViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            pic = itemView.findViewById(R.id.ex_pic);
            title = itemView.findViewById(R.id.title);
            autor1 = itemView.findViewById(R.id.autor1);
            time1 = itemView.findViewById(R.id.time1);

            autor2 = itemView.findViewById(R.id.autor2);
            time2 = itemView.findViewById(R.id.time2);
            vote_layout = itemView.findViewById(R.id.vote_layout);
            vote_title = itemView.findViewById(R.id.vote_title);
            vote_view = itemView.findViewById(R.id.vote_view);

        }
    }

    /**
     * 刷新投票状态
     */
    public void setRefreshVoteBean(HtmlVoteBean entity) {
        // Scans the list by topic id and stops at the first match. The matched item must have a
        // non-null TopicVote. If no id matches, nothing changes and no refresh is triggered.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == entity.getTopicId()) {
                mList.get(i).getTopicVote().setUserAlreadyVoted(1);
                mList.get(i).getTopicVote().setAlreadyVoted(1);
                mList.get(i).getTopicVote().setVoteOptions(entity.getRel().getVoteOptions());
                notifyDataSetChanged();
                break;
            }
        }
    }
}
