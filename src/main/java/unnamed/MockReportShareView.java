/*
 * Builds an off-screen share card for one user's mock exam report. getMockReportShareView stores
 * the report and the mock id, then calls initView. initView inflates the layout, binds the
 * widgets, renders the QR bitmap for the mock share URL, and fills in the badge, avatar, name,
 * score, rank line, counts and time used. layoutView then sizes the root to 818×1455 pixels, and
 * the root is returned. Because layoutView is public and static, other classes can size their own
 * unattached views with it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.QbankUserInfo;
import com.evdanix.qbank.bean.report.ReportEntity;
import com.evdanix.qbank.utils.NumberFormatter;
import com.evdanix.qbank.utils.PicUrlBuilder;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.TimeUtils;
import com.google.zxing.WriterException;

public class MockReportShareView {
    Context context;
    private ReportEntity reportEntity;
    private String mockId;
    /**
     * Read only by viewFinish. When it is null, no notification is sent.
     */
    private ViewInitListener listener;

    public MockReportShareView(Context context) {
        this.context = context;
    }

    private View rootView;
    ImageView headImage;
    ImageView vipIcon;
    TextView nickname;
    TextView grade;
    TextView ranking;
    TextView questionCount;
    TextView examPointCount;
    TextView useTime;
    ImageView qrImage;

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_report_share_view, null);
        initMockReportShareView(rootView);
    }

    /**
     * Passes the current rootView to the listener if one is set; with no listener, nothing
     * happens.
     */
    private void viewFinish() {
        if (listener != null) {
            listener.onViewInitFInsh(rootView);
        }
    }

    private void initMockReportShareView(View view) {
        RequestOptions.bitmapTransform(new CircleCrop());

        headImage = view.findViewById(R.id.iv_head);
        grade = view.findViewById(R.id.tv_grade);
        ranking = view.findViewById(R.id.tv_ranking);
        questionCount = view.findViewById(R.id.tv_q_num);
        examPointCount = view.findViewById(R.id.tv_exam_point);
        useTime = view.findViewById(R.id.tv_use_time);
        qrImage = view.findViewById(R.id.iv_qr);
        nickname = view.findViewById(R.id.tv_nickname);
        vipIcon = view.findViewById(R.id.tv_nickname_vip);
        //生成二维码
        Bitmap bitmap = null;
        // Builds the QR code from mockId and the configured SKU code and app type, at size 171 by
        // 171. A WriterException is only logged, and the rest of the card is still filled.
        try {
            bitmap = QrCodeUtils.getQRCodeFromUrl(
                    QrCodeUtils.getMockShareQrCodeUrl(mockId,
                            QbankConfig.INSTANCE.getSkuCode(),
                            QbankConfig.INSTANCE.getAppType()),
                    171, 171
            );
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        String vipPicUrl =
                PicUrlBuilder.getPicUrl(
                        SkuInfoHelper.getMemberLevelIcon(context)
                );
        // The badge appears only for app type 1 with a non-null URL. There is no else branch, so
        // otherwise vipIcon keeps its inflated visibility.
        if (QbankConfig.INSTANCE.getAppType() == 1 && vipPicUrl != null) {
            vipIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(vipPicUrl).into(vipIcon);
        }
        // The avatar loads asynchronously with a circle crop and no disk caching, and the
        // placeholder shows until the image arrives.
        Glide.with(context).load(
                PicUrlBuilder.getPicUrl(QbankUserInfo.INSTANCE.getUserHead()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImage);
        nickname.setText(QbankUserInfo.INSTANCE.getUserName());
        grade.setText(NumberFormatter.doubleTrans(reportEntity.getCorrect()));
        // Example: ranking 5 with a total of 120 yields "排名 5  ·  共 120", with two spaces on each
        // side of the dot.
        ranking.setText("排名 " + reportEntity.getRanking() + "  ·  共 " + reportEntity.getTotleNum());
        questionCount.setText("" + reportEntity.getCount());
        examPointCount.setText("" + reportEntity.getPointCount());
        useTime.setText(TimeUtils.parseToMS(reportEntity.getTotleTime()));
    }

    /**
     * Precondition: reportEntity must be non-null, because initData reads it. Every call inflates,
     * fills and lays out a new root.
     */
    public View getMockReportShareView(ReportEntity reportEntity, String mockId) {
        this.reportEntity = reportEntity;
        this.mockId = mockId;
        initView();
        layoutView(rootView, 818, 1455);
        return rootView;
    }

    /**
     * Sizes any unattached view to exact pixels: a first layout, an EXACTLY measure, then a layout
     * at the measured size.
     */
    public static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        v.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Callback shape for receiving a finished root view, which viewFinish passes as its argument.
     */
    public interface ViewInitListener {
        void onViewInitFInsh(View view);
    }
}
