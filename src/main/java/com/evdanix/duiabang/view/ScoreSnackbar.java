/*
 * Shows a short-lived points notice: ScoreBuilder collects the score, event text, parent view and
 * an optional click listener, and build copies them into a new ScoreSnackbar. showScoreView then
 * replaces a Snackbar's stock content with the inflated score_view. bindContent fills that view
 * and wires its shop link, falling back to the score exchange screen when no listener was given.
 * parentView must be set before showScoreView, since both the Snackbar and the inflater use it.
 */
package com.evdanix.duiabang.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiabang.R;
import com.evdanix.duiabang.mainpage.mine.score.activity.ScoreExchangeActivity;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.snackbar.Snackbar;

public class ScoreSnackbar {

    View parentView;
    int score;
    String event;
    View.OnClickListener onShopClickListener;

    public static class ScoreBuilder{
        int score;
        String event;
        View.OnClickListener onClickListener;
        View parentView;

        public ScoreBuilder socre(int score){
            this.score = score;
            return this;
        }
        public ScoreBuilder event(String event){
            this.event = event;
            return this;
        }
        public ScoreBuilder parentView(View parentView){
            this.parentView = parentView;
            return this;
        }
        public ScoreBuilder OnClickListener(View.OnClickListener onClickListener){
            this.onClickListener = onClickListener;
            return this;
        }


        /**
         * Each call returns a fresh instance holding the builder's current values, so one builder
         * can produce several snackbars.
         */
        public ScoreSnackbar build(){
            ScoreSnackbar scoreSnackbar = new ScoreSnackbar();
            scoreSnackbar.score  = score;
            scoreSnackbar.event = event;
            scoreSnackbar.onShopClickListener = onClickListener;
            scoreSnackbar.parentView = parentView;

            return scoreSnackbar;
        }
    }

    public void showScoreView(){

        // Custom duration in milliseconds
        Snackbar snackbar = Snackbar.make(parentView, "", 3000);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout)snackbar.getView();

        // The default message is made invisible rather than gone, so it still takes up space,
        // while the action button is removed from the layout.
        layout.findViewById(R.id.snackbar_text).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.snackbar_action).setVisibility(View.GONE);
        View add_view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.score_view, null);
        layout.setBackgroundColor(layout.getResources().getColor(R.color.translucent_background) ) ;

        bindContent(add_view);

        // Inserted at index 0, ahead of the stock children, at full width and 200dp tall, e.g.
        // 600px at density 3.
        layout.addView(add_view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200)));
        snackbar.show();

    }

    void bindContent(View contentView){
        TextView tv_score = contentView.findViewById(R.id.tv_score);
        // A score of 5 shows as "+5积分".
        tv_score.setText("+"+score+"积分");
        TextView tv_event = contentView.findViewById(R.id.tv_event);
        tv_event.setText(event);
        TextView tv_shop = contentView.findViewById(R.id.tv_shop);

        if(onShopClickListener != null){
            tv_shop.setOnClickListener(onShopClickListener);
        }else{
            tv_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no caller listener, the top activity from ActivityStackManager starts
                    // ScoreExchangeActivity with request code 3, so the result comes back to that
                    // activity's onActivityResult.
                    Activity activity  =com.hss01248.dialog.ActivityStackManager.getInstance().getTopActivity();
                    activity.startActivityForResult(new Intent(activity, ScoreExchangeActivity.class), 3);
                }
            });
        }
    }
}
