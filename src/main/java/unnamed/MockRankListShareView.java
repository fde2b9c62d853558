/*
 * Builds an off-screen share card for a mock exam leaderboard. getShareView stores the ranking
 * bean and the mock id, then calls initView. initView inflates the layout, binds the widgets,
 * fills a RecyclerView with the entries at indices 3 to 6 of the full ranking, and picks one of
 * two bottom sections based on the signed-in user's rank. initTop3View then fills the podium from
 * indices 0 to 2. layoutView sizes the root to 818×1455 pixels before it is returned. The binding
 * needs at least seven ranking entries and a non-null getMyRanking.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.qbank.R;
import com.evdanix.qbank.adpater.report.QbankMockRankListShareAdapter;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.QbankUserInfo;
import com.evdanix.qbank.bean.report.MockRankBean;
import com.evdanix.qbank.utils.NumberFormatter;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.TimeUtils;
import com.google.zxing.WriterException;

import java.util.List;

/**
 * Each getShareView call inflates a new root and rebinds every field below, so the fields refer to
 * the card built most recently.
 */
public class MockRankListShareView {
    Context context;
    private MockRankBean rankBean;
    private String mockId;

    public MockRankListShareView(Context context) {
        this.context = context;
    }

    private View rootView;
    TextView rank;
    ImageView headImage;
    TextView nickname;
    TextView time;
    TextView grade;
    ImageView topHead1;
    ImageView topHead2;
    ImageView topHead3;
    TextView nickname3;
    TextView nickname2;
    TextView nickname1;
    ImageView vipIcon1;
    ImageView vipIcon2;
    ImageView vipIcon3;
    TextView time1;
    TextView time2;
    TextView time3;
    ImageView location1;
    ImageView location2;
    ImageView location3;
    ImageView vipTag;
    RecyclerView rankList;
    /**
     * A new adapter is created on every initView, so it only ever holds the four middle entries of
     * the current bean.
     */
    QbankMockRankListShareAdapter adapter;
    ImageView qrImage;
    ImageView qrImage2;
    RelativeLayout bottom1;
    RelativeLayout bottom2;

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_rank_list_share_view, null);
        initMockReportShareView(rootView);
    }

    private void initMockReportShareView(View view) {
        RequestOptions.bitmapTransform(new CircleCrop());

        rank = view.findViewById(R.id.tv_rank);
        headImage = view.findViewById(R.id.iv_head);
        nickname = view.findViewById(R.id.tv_nickname);
        time = view.findViewById(R.id.tv_time);
        grade = view.findViewById(R.id.tv_grade);

        topHead1 = view.findViewById(R.id.iv_rank_head_1);
        topHead2 = view.findViewById(R.id.iv_rank_head_2);
        topHead3 = view.findViewById(R.id.iv_rank_head_3);
        nickname1 = view.findViewById(R.id.tv_nickname_1);
        nickname2 = view.findViewById(R.id.tv_nickname_2);
        nickname3 = view.findViewById(R.id.tv_nickname_3);
        vipIcon1 = view.findViewById(R.id.tv_nickname_vip_1);
        vipIcon2 = view.findViewById(R.id.tv_nickname_vip_2);
        vipIcon3 = view.findViewById(R.id.tv_nickname_vip_3);
        time1 = view.findViewById(R.id.tv_time_1);
        time2 = view.findViewById(R.id.tv_time_2);
        time3 = view.findViewById(R.id.tv_time_3);
        location1 = view.findViewById(R.id.iv_location_1);
        location2 = view.findViewById(R.id.iv_location_2);
        location3 = view.findViewById(R.id.iv_location_3);

        vipTag = view.findViewById(R.id.iv_vip_tag);
        bottom1 = view.findViewById(R.id.rl_bottom_1);
        qrImage = view.findViewById(R.id.iv_qr);
        bottom2 = view.findViewById(R.id.rl_bottom_2);
        qrImage2 = view.findViewById(R.id.iv_qr_2);
        rankList = view.findViewById(R.id.rv_rank_list);
        // A RecyclerView lays out no rows without a layout manager, so this must be set before
        // layoutView measures the root. LinearLayoutManager stacks the rows vertically.
        rankList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new QbankMockRankListShareAdapter();
        rankList.setAdapter(adapter);
        // subList(3, 7) is a view over indices 3 to 6, which is four entries. A ranking list
        // shorter than seven entries throws IndexOutOfBoundsException here. Together with the
        // three podium slots, the card shows the first seven entries.
        List<MockRankBean.AllRankingBean> allRankingBeans = rankBean.getAllRanking().subList(3, 7);
        adapter.setNewData(allRankingBeans);

        // Ranks 1 to 7 already appear in the podium or the list, so the personal row bottom1 is
        // hidden and bottom2 carries the QR code instead. Example: rank 5 takes this branch, while
        // rank 12 takes the else branch and shows "12" in the rank text.
        if (rankBean.getMyRanking().getRanking() <= 7) {
            bottom1.setVisibility(View.GONE);
            bottom2.setVisibility(View.VISIBLE);
            // Failing to build the QR code is only logged, and qrImage2 keeps what the layout
            // gives it.
            try {
                Bitmap bitmap = QrCodeUtils.getQRCodeFromUrl(
                        QrCodeUtils.getMockShareQrCodeUrl(mockId,
                                QbankConfig.INSTANCE.getSkuCode(),
                                QbankConfig.INSTANCE.getAppType()),
                        171, 171
                );
                qrImage2.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.GONE);
            // The empty-string concatenation turns the rank number into text.
            rank.setText("" + rankBean.getMyRanking().getRanking());
            // Loads the user's own avatar from the ranking entry asynchronously, cropped to a
            // circle, with no disk caching and the default head as the placeholder.
            Glide.with(context).load(com.evdanix.qbank.utils.PicUrlBuilder.getPicUrl(rankBean.getMyRanking().getHeadUrl())).placeholder(R.drawable.nqbank_mock_share_def_head_pic).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImage);
            nickname.setText(rankBean.getMyRanking().getUserName());
            time.setText(TimeUtils.parseToMS(rankBean.getMyRanking().getTotalTime()));
            // Appends the score unit suffix to the formatted score.
            grade.setText("" + NumberFormatter.doubleTrans(rankBean.getMyRanking().getScore()) + "分");
            String vipPicUrl = com.evdanix.qbank.utils.PicUrlBuilder.getPicUrl(rankBean.getMyRanking().getLevelIcon());
            // The badge appears only for app type 1 with a non-null icon URL. Otherwise it is set
            // to GONE explicitly.
            if (QbankConfig.INSTANCE.getAppType() == 1 && vipPicUrl != null) {
                Glide.with(context).load(vipPicUrl).into(vipTag);
                vipTag.setVisibility(View.VISIBLE);
            } else {
                vipTag.setVisibility(View.GONE);
            }
            try {
                // Uses the same share URL and size as the other branch, but writes into qrImage
                // inside bottom1.
                Bitmap bitmap = QrCodeUtils.getQRCodeFromUrl(
                        QrCodeUtils.getMockShareQrCodeUrl(mockId,
                                QbankConfig.INSTANCE.getSkuCode(),
                                QbankConfig.INSTANCE.getAppType()),
                        171, 171
                );
                qrImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        // Runs after either branch and reads indices 0 to 2 directly, so the ranking list must be
        // in place by then.
        initTop3View();

    }

    /**
     * Fills the three podium slots with the same steps for each index: name, circular avatar, time
     * and score text, member badge, and a location marker. The marker appears only on the slot
     * whose user id matches the signed-in user's. Example: if the current id is 42 and entry 1 has
     * id 42, location2 becomes visible and location1 and location3 are hidden.
     */
    private void initTop3View() {
        nickname1.setText(rankBean.getAllRanking().get(0).getUserName());
        Glide.with(context).load(com.evdanix.qbank.utils.PicUrlBuilder.getPicUrl(rankBean.getAllRanking().get(0).getHeadUrl())).placeholder(R.drawable.nqbank_mock_share_def_head_pic).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(topHead1);
        // Time and score share a single TextView: the formatted time, four spaces, the formatted
        // score, then the unit suffix.
        time1.setText(TimeUtils.parseToMS(rankBean.getAllRanking().get(0).getTotalTime()) + "    " + NumberFormatter.doubleTrans(rankBean.getAllRanking().get(0).getScore()) + "分");
        String vipPicUrl1 = com.evdanix.qbank.utils.PicUrlBuilder.getPicUrl(rankBean.getAllRanking().get(0).getLevelIcon());
        // Same badge rule as the user's own row: app type 1 with a non-null URL shows it, and
        // anything else hides it.
        if (QbankConfig.INSTANCE.getAppType() == 1 && vipPicUrl1 != null) {
            Glide.with(context).load(vipPicUrl1).into(vipIcon1);
            vipIcon1.setVisibility(View.VISIBLE);
        } else {
            vipIcon1.setVisibility(View.GONE);
        }
        // The user id is turned into a string and parsed as a long, so it compares numerically
        // with the entry's id. A value that is not a decimal number throws NumberFormatException.
        if (Long.parseLong(""+QbankUserInfo.INSTANCE.getUserId()) == rankBean.getAllRanking().get(0).getUserId()) {
            location1.setVisibility(View.VISIBLE);
        } else {
            location1.setVisibility(View.GONE);
        }


        // Slot 2 repeats the slot-1 steps for index 1.
        nickname2.setText(rankBean.getAllRanking().get(1).getUserName());
        Glide.with(context).load(com.evdanix.qbank.utils.PicUrlBuilder.getPicUrl(rankBean.getAllRanking().get(1).getHeadUrl())).placeholder(R.drawable.nqbank_mock_share_def_head_pic).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(topHead2);
        time2.setText(TimeUtils.parseToMS(rankBean.getAllRanking().get(1).getTotalTime()) + "    " + NumberFormatter.doubleTrans(rankBean.getAllRanking().get(1).getScore()) + "分");
        String vipPicUrl2 = com.evdanix.qbank.utils.PicUrlBuilder.getPicUrl(rankBean.getAllRanking().get(1).getLevelIcon());
        if (QbankConfig.INSTANCE.getAppType() == 1 && vipPicUrl2 != null) {
            Glide.with(context).load(vipPicUrl2).into(vipIcon2);
            vipIcon2.setVisibility(View.VISIBLE);
        } else {
            vipIcon2.setVisibility(View.GONE);
        }
        if (Long.parseLong(""+QbankUserInfo.INSTANCE.getUserId()) == rankBean.getAllRanking().get(1).getUserId()) {
            location2.setVisibility(View.VISIBLE);
        } else {
            location2.setVisibility(View.GONE);
        }

        // Slot 3 repeats the same steps for index 2.
        nickname3.setText(rankBean.getAllRanking().get(2).getUserName());
        Glide.with(context).load(com.evdanix.qbank.utils.PicUrlBuilder.getPicUrl(rankBean.getAllRanking().get(2).getHeadUrl())).placeholder(R.drawable.nqbank_mock_share_def_head_pic).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(topHead3);
        time3.setText(TimeUtils.parseToMS(rankBean.getAllRanking().get(2).getTotalTime()) + "    " + NumberFormatter.doubleTrans(rankBean.getAllRanking().get(2).getScore()) + "分");
        String vipPicUrl3 = com.evdanix.qbank.utils.PicUrlBuilder.getPicUrl(rankBean.getAllRanking().get(2).getLevelIcon());
        if (QbankConfig.INSTANCE.getAppType() == 1 && vipPicUrl3 != null) {
            Glide.with(context).load(vipPicUrl3).into(vipIcon3);
            vipIcon3.setVisibility(View.VISIBLE);
        } else {
            vipIcon3.setVisibility(View.GONE);
        }
        if (Long.parseLong(""+QbankUserInfo.INSTANCE.getUserId()) == rankBean.getAllRanking().get(2).getUserId()) {
            location3.setVisibility(View.VISIBLE);
        } else {
            location3.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: bean must be non-null, with getAllRanking holding at least seven entries and
     * getMyRanking set. Every call returns a newly inflated root laid out at 818×1455.
     */
    public View getShareView(MockRankBean bean, String mockId) {
        this.rankBean = bean;
        this.mockId = mockId;
        initView();
        layoutView(rootView, 818, 1455);
        return rootView;
    }

    /**
     * Same three steps as the other share views: a first layout, an exact measure, then a layout
     * to the measured size.
     */
    private static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        v.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
