/*
 * Renders forum posts in a vlayout section, each either as a vote card or as a plain post card.
 * The choice depends on the post's vote fields. Vote cards fill a VoteView from the post's
 * options. If the user has not voted, a tap casts a vote through
 * RecommendFragmentViewModel.voteCast; the async result is written back into the bound
 * PostGeneralBean and redrawn only if the holder still shows that bean. setRefreshVoteBean applies
 * vote results that arrive from elsewhere. Ad images forward the post to a TopicAdvClickListener,
 * and a tap on the whole row opens the topic detail.
 */
package com.evdanix.bang.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.PostGeneralBean;
import com.evdanix.bang.entity.resentity.TopicVote;
import com.evdanix.bang.ui.home.RecommendFragmentViewModel;
import com.evdanix.bang.ui.home.bean.HtmlVoteBean;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bang.view.vote.VoteListener;
import com.evdanix.bang.view.vote.VoteView;
import com.evdanix.frame.UserInfoHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 推荐-投票
 */
public class ExamsAdapter extends DelegateAdapter.Adapter<ExamsAdapter.ExamsViewHolder> {

    private Context mContext = null;
    /**
     * Rows in display order; setList appends to it or replaces it, and setRefreshVoteBean changes
     * items in place.
     */
    private List<PostGeneralBean> mList = new ArrayList<>();
    private TopicAdvClickListener mTopicAdvClickListener = null;
    /**
     * Performs the network vote cast; results come back through VoteCastListener.
     */
    private RecommendFragmentViewModel mViewModel;

    public ExamsAdapter(Context context, RecommendFragmentViewModel mViewModel) {
        this.mContext = context;
        this.mViewModel = mViewModel;
    }

    /**
     * Appends or replaces depending on msg. With rows already present, "refresh" clears them first
     * and any other msg appends. For example, 3 existing rows plus 2 new gives 5, or 2 with
     * "refresh". When the list is empty, msg is not examined and the new items are simply added.
     */
    public void setList(List<PostGeneralBean> list, String msg) {
        if(mList.size() != 0){
            if(msg.equals("refresh")){
                mList.clear();
            }
            mList.addAll(list);
        }else{
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {//创建布局
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Puts a 20dp gap, converted to pixels, between post rows.
        layoutHelper.setDividerHeight(SizeUtils.dp2px(20.0F));
        return layoutHelper;
    }

    @NonNull
    @Override
    public ExamsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_home_exams, parent, false);
        return new ExamsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamsViewHolder holder, int position) {
        final PostGeneralBean boundBean = mList.get(position);
        // The bound bean is stored as a tag on the row view, keyed by R.id.vote_view. The async
        // vote callback compares against this tag to tell whether a recycled holder now shows
        // another post.
        holder.itemView.setTag(R.id.vote_view, boundBean);
        TopicVote topicVote = mList.get(position).getTopicVote();
        // Only posts that have a TopicVote and have voteOpen 1, type 1 and shareType 7 get the
        // vote card; every other post takes the plain card branch.
        if(topicVote != null && mList.get(position).getVoteOpen() == 1
                && mList.get(position).getType() == 1 && mList.get(position).getShareType() == 7){
            holder.title.setText(mList.get(position).getTitle());
            holder.vote_layout.setVisibility(View.VISIBLE);
            holder.vote_title.setText(mList.get(position).getVoteDescription());
            // The plain-card views (ex_pic, adv1, autor1) are hidden on this branch, and the
            // vote-card views on the other. This is needed because a recycled holder keeps
            // whatever visibility its previous post set.
            holder.ex_pic.setVisibility(View.GONE);
            holder.adv1.setVisibility(View.GONE);
            holder.autor1.setVisibility(View.GONE);

            if(TextUtils.isEmpty(mList.get(position).getAdImgUrl())){
                holder.adv2.setVisibility(View.GONE);
            }else{
                holder.adv2.setVisibility(View.VISIBLE);
                holder.adv2.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getAdImgUrl()));
            }
            holder.autor2.setVisibility(View.VISIBLE);
            if(null != mList.get(position).getUser()){
                holder.autor2.setText(mList.get(position).getUser().getUsername());
            }
            // Keys are "option、value" mapped to that option's percentage. A LinkedHashMap keeps
            // the options in server order, so index j here matches the row index inside VoteView.
            // votedPosition stays -1 when no option has selected == 1.
            LinkedHashMap voteList = new LinkedHashMap();
            int votedPosition = -1;
            for(int j = 0; j < mList.get(position).getTopicVote().getVoteOptions().size(); j++){
                String text = mList.get(position).getTopicVote().getVoteOptions().get(j).getOption() + "、"
                        + mList.get(position).getTopicVote().getVoteOptions().get(j).getValue();
                voteList.put(text, mList.get(position).getTopicVote().getVoteOptions().get(j).getPercentage());
                if(mList.get(position).getTopicVote().getVoteOptions().get(j).getSelected() == 1){
                    votedPosition = j;
                }
            }
            holder.vote_view.initVote(voteList);
            holder.vote_view.setAnimationRate(650);
            // If the user has already voted, the selection is shown with 0 as the second argument,
            // whereas the cast callback passes 650. The listener is set to null so taps no longer
            // cast votes.
            if(mList.get(position).getTopicVote().getUserAlreadyVoted() == 1){
                holder.vote_view.notifySelectedView(votedPosition,0);
                holder.vote_view.setVoteListener(null);
            }else if(mList.get(position).getTopicVote().getUserAlreadyVoted() == 0){
                holder.vote_view.setVoteListener(new VoteListener() {
                    @Override
                    public boolean onItemClick(View v, final int itemPosition, boolean already) {
                        if(mList.get(position).getTopicVote() != null && (mList.get(position).getTopicVote() == null || mList.get(position).getTopicVote().getUserAlreadyVoted() != 1)) {
                            // Users who are not logged in are sent to the login screen and no vote
                            // is cast.
                            if (UserInfoHelper.isLogin()) {
                                // The chosen option's code is looked up by itemPosition in the
                                // same option order used to build the map.
                                mViewModel.voteCast(mList.get(position).getId(), mList.get(position).getTopicVote().getVoteOptions().get(itemPosition).getOption(),
                                        new VoteCastListener() {
                                            @Override
                                            public void voteCastResult(TopicVote topicVote) {
                                                // The bean is updated before the tag check, so the
                                                // new counts and the voted flags survive even when
                                                // the row has since been recycled. The next bind of
                                                // this post then takes the already-voted path.
                                                boundBean.getTopicVote().setVoteOptions(topicVote.getVoteOptions());
                                                boundBean.getTopicVote().setAlreadyVoted(1);
                                                boundBean.getTopicVote().setUserAlreadyVoted(1);
                                                // Stops here when the holder has been rebound to a
                                                // different post while the request was in flight;
                                                // redrawing would paint this post's results onto
                                                // another post's row.
                                                if (holder.itemView.getTag(R.id.vote_view) != boundBean) {
                                                    return;
                                                }
                                                // Rebuilds the map from the server's returned
                                                // options in the same way as the initial bind. The
                                                // selected option is then highlighted with 650,
                                                // matching the animation rate.
                                                LinkedHashMap votedMap = new LinkedHashMap<>();
                                                int votedPosition = -1;
                                                for (int i = 0; i < topicVote.getVoteOptions().size(); i++) {
                                                    String text = topicVote.getVoteOptions().get(i).getOption() + "、" + topicVote.getVoteOptions().get(i).getValue();
                                                    votedMap.put(text, topicVote.getVoteOptions().get(i).getPercentage());
                                                    if (topicVote.getVoteOptions().get(i).getSelected() == 1) {
                                                        votedPosition = i;
                                                    }
                                                }
                                                holder.vote_view.initVote(votedMap);
                                                holder.vote_view.setAnimationRate(650);
                                                holder.vote_view.notifySelectedView(votedPosition, 650);
                                            }
                                        });
                            } else {
                                AppJumpUtils.startDuiaLoginActivity(mContext, "", "",null);
                            }
                        }
                        // Always reports the click as handled, whether a vote was cast, login was
                        // requested or nothing happened.
                        return true;
                    }
                });
            }

            holder.adv2.setOnClickListener(v -> {
                // The post is handed to the callback registered through setTopicAdvClickListener.
                mTopicAdvClickListener.onTopicClickCallback(mList.get(position));
            });
        }else{
            holder.vote_layout.setVisibility(View.GONE);
            holder.adv2.setVisibility(View.GONE);
            holder.autor2.setVisibility(View.GONE);
            // Only the first image of the post is shown; when the post has no images, the picture
            // view is hidden.
            if(mList.get(position).getImgs().size() == 0){
                holder.ex_pic.setVisibility(View.GONE);
            }else{
                holder.ex_pic.setVisibility(View.VISIBLE);
                holder.ex_pic.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getImgs().get(0)));
            }
            if(TextUtils.isEmpty(mList.get(position).getAdImgUrl())){
                holder.adv1.setVisibility(View.GONE);
            }else{
                holder.adv1.setVisibility(View.VISIBLE);
                holder.adv1.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getAdImgUrl()));
            }
            holder.title.setText(mList.get(position).getTitle());
            holder.autor1.setVisibility(View.VISIBLE);
            if(null != mList.get(position).getUser()){
                holder.autor1.setText(mList.get(position).getUser().getUsername());
            }

            holder.adv1.setOnClickListener(v -> {
                mTopicAdvClickListener.onTopicClickCallback(mList.get(position));
            });
        }

        // Set on both branches, so every row, vote card or not, opens the topic detail by id and
        // title.
        holder.layout.setOnClickListener(v -> {
            LunTanAppUtils.openTopicDetail(mContext,mList.get(position).getId(),mList.get(position).getTitle());
        });
    }

    /**
     * Finds the first post whose id equals the bean's topicId, marks it as voted and replaces its
     * options with those in rel. It then rebinds everything and stops searching. If no post
     * matches, nothing changes and no refresh happens.
     */
    public void setRefreshVoteBean(HtmlVoteBean htmlVoteBean) {
        for (int i = 0;i < mList.size(); i++){
            if (mList.get(i).getId() == htmlVoteBean.getTopicId()) {
                mList.get(i).getTopicVote().setUserAlreadyVoted(1);
                mList.get(i).getTopicVote().setAlreadyVoted(1);
                mList.get(i).getTopicVote().setVoteOptions(htmlVoteBean.getRel().getVoteOptions());
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface VoteCastListener {
        void voteCastResult(TopicVote vote);
    }

    public interface TopicAdvClickListener {
        void onTopicClickCallback(PostGeneralBean homeTopicBean);
    }

    public void setTopicAdvClickListener(TopicAdvClickListener topicAdvClickListener){
        mTopicAdvClickListener = topicAdvClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type shared by every row, distinct from the sibling adapters' 2, 4 and 7.
        return 6;
    }

    public static class ExamsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        SimpleDraweeView ex_pic;
        TextView title;
        TextView autor1;
        SimpleDraweeView adv1;
        TextView autor2;
        SimpleDraweeView adv2;
        RelativeLayout vote_layout;
        TextView vote_title;
        VoteView vote_view;

        public ExamsViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            ex_pic = itemView.findViewById(R.id.ex_pic);
            title = itemView.findViewById(R.id.title);
            autor1 = itemView.findViewById(R.id.autor1);
            adv1 = itemView.findViewById(R.id.adv1);
            autor2 = itemView.findViewById(R.id.autor2);
            adv2 = itemView.findViewById(R.id.adv2);
            vote_layout = itemView.findViewById(R.id.vote_layout);
            vote_title = itemView.findViewById(R.id.vote_title);
            vote_view = itemView.findViewById(R.id.vote_view);
        }
    }
}
