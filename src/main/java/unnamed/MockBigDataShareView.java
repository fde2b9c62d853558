/*
 * Builds an off-screen share card that shows a mock exam's aggregate statistics.
 * getMockReportShareView stores the data object, the mock id and the style, then calls initView.
 * initView inflates the layout, binds the widgets, renders a QR bitmap for the mock share URL, and
 * fills in the signed-in user's avatar, badge and name along with the card's figures. layoutView
 * then sizes the root to exactly 818×1455 pixels, and the root is returned. initView reads bigData
 * and mockId from the fields, so those must be set before it runs.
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
import com.evdanix.qbank.bean.report.MockBigDataVo;
import com.evdanix.qbank.utils.NumberFormatter;
import com.evdanix.qbank.utils.PicUrlBuilder;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.TimeUtils;
import com.google.zxing.WriterException;

/**
 * Each call to getMockReportShareView inflates a new root and rebinds every widget field, so the
 * fields always point at the card built most recently.
 */
public class MockBigDataShareView {
    Context context;
    private MockBigDataVo bigData;
    private String mockId;

    public MockBigDataShareView(Context context) {
        this.context = context;
    }

    private View rootView;
    ImageView headImage;
    ImageView vipIcon;
    TextView nickname;
    TextView devTime;
    TextView devGrade;
    TextView maxGrade;
    TextView skuName;
    TextView allPeopleCount;
    ImageView qrImage;
    ImageView rankTypeIcon;
    ImageView describeIcon;
    ImageView qrLeftIcon;
    TextView mockName;

    /**
     * Selects the drawable set in initData: 2 picks the estimate images and any other value picks
     * the mock images. Each getMockReportShareView call overwrites it.
     */
    private int styleType = 1;

    public void initView() {
        // Inflated with a null parent, so the view stays unattached and has no size until
        // layoutView measures and lays it out.
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_rank_big_share_view, null);
        initMockReportShareView(rootView);
    }

    private void initMockReportShareView(View view) {
        headImage = view.findViewById(R.id.iv_head);
        mockName = view.findViewById(R.id.tv_moke_name);
        allPeopleCount = view.findViewById(R.id.tv_all_people);
        devTime = view.findViewById(R.id.tv_dev_time);
        devGrade = view.findViewById(R.id.tv_dev_grade);
        maxGrade = view.findViewById(R.id.tv_max_grade);
        qrImage = view.findViewById(R.id.iv_qr);
        nickname = view.findViewById(R.id.tv_nickname);
        vipIcon = view.findViewById(R.id.tv_nickname_vip);
        skuName = view.findViewById(R.id.tv_sku_name);
        rankTypeIcon = view.findViewById(R.id.iv_rank_type_icon);
        describeIcon = view.findViewById(R.id.iv_describe_icon);
        qrLeftIcon = view.findViewById(R.id.iv_qr_left_icon);
        //生成二维码
        Bitmap bitmap = null;
        // The share URL is built from mockId plus the configured SKU code and app type, and 171,
        // 171 are passed as the bitmap size. A WriterException is only logged; qrImage keeps what
        // the layout gives it, and the rest of the card is still filled.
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
        // Must run after the findViewById calls, because initData writes into the fields they set.
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Glide loads the avatar asynchronously and crops it to a circle with disk caching turned
        // off. The placeholder drawable shows while the load is pending.
        Glide.with(context).load(
                PicUrlBuilder.getPicUrl(QbankUserInfo.INSTANCE.getUserHead()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImage);
        String vipPicUrl =
                PicUrlBuilder.getPicUrl(
                        SkuInfoHelper.getMemberLevelIcon(context)
                );
        // The member badge appears only for app type 1 with a non-null icon URL. No other branch
        // touches vipIcon, so in every other case its visibility stays as inflated.
        if (QbankConfig.INSTANCE.getAppType() == 1 && vipPicUrl != null) {
            vipIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(vipPicUrl).into(vipIcon);
        }
        nickname.setText(QbankUserInfo.INSTANCE.getUserName());
        // Concatenating with the empty string turns the count into its decimal text, so a count of
        // 1520 becomes "1520".
        allPeopleCount.setText("" + bigData.getTakerCount());
        devTime.setText(TimeUtils.parseToMS(bigData.getAverageTime()));
        devGrade.setText(NumberFormatter.doubleTrans(bigData.getAverageScore()));
        maxGrade.setText(NumberFormatter.doubleTrans(bigData.getTopScore()));
        mockName.setText(bigData.getMockName());
        skuName.setText(QbankConfig.INSTANCE.getSkuName());
        // Example: styleType 2 shows the three estimate drawables, while 1 or 3 falls through to
        // the else branch and shows the three mock drawables.
        if (styleType == 2) {
            rankTypeIcon.setImageResource(R.drawable.nqbank_share_f1_estimate);
            describeIcon.setImageResource(R.drawable.nqbank_mock_share_f1_d2x_estimate);
            qrLeftIcon.setImageResource(R.drawable.nqbank_mock_share_f1_ts2x_estimate);
        } else {
            rankTypeIcon.setImageResource(R.drawable.nqbank_share_f1_mock);
            describeIcon.setImageResource(R.drawable.nqbank_mock_share_f1_d2x);
            qrLeftIcon.setImageResource(R.drawable.nqbank_mock_share_f1_ts2x_mock);
        }

    }

    /**
     * Precondition: bigData must be non-null, because initData dereferences it. mockId goes into
     * the QR URL. Every call returns a freshly inflated and laid-out view.
     */
    public View getMockReportShareView(MockBigDataVo bigData, String mockId, int styleType) {
        this.bigData = bigData;
        this.mockId = mockId;
        this.styleType = styleType;
        initView();
        layoutView(rootView, 818, 1455);
        return rootView;
    }

    /**
     * Gives an unattached view a concrete size in three steps: an initial layout, an EXACTLY
     * measure at width by height, and a layout to the measured size. With 818 and 1455, the root
     * spans 0,0 to 818,1455 and its children are laid out inside it.
     */
    private static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        v.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }


}
