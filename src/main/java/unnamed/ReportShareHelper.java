/*
 * Builds an off-screen share card for a practice report. getReportShareView stores the report and
 * its type, inflates the card layout, binds views, draws a QR code and fills in user and report
 * fields. It then measures and lays out the card at a fixed size. The report type picks the
 * headline text and one of five layouts, which differ in showing a percentage, a score or a
 * right-of-total count and in which of the rank, center and stat rows appear. A type with no
 * branch keeps the layout's default texts and visibility.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankUserInfo;
import com.evdanix.qbank.bean.report.ReportEntity;
import com.evdanix.qbank.utils.NumberFormatter;
import com.evdanix.qbank.utils.PicUrlBuilder;
import com.evdanix.qbank.utils.QrCodeUtils;
import com.evdanix.qbank.utils.TimeUtils;
import com.google.zxing.WriterException;

public class ReportShareHelper {

    /**
     * Set only by getReportShareView; initView must not run before these are set, since initData
     * reads them in every type branch.
     */
    private ReportEntity reportEntity;
    private int reportType;
    private View rootView;
    Context context;

    public ReportShareHelper( Context context ) {
        this.context = context;
    }

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_report_share_view,null);
        initReportShareView( rootView );
    }

    private void viewFinish() {
        if( listener != null ){
            listener.onViewInitFInsh(rootView);
        }
    }

    ImageView avatarView;
    TextView nicknameText;
    LinearLayout gradeLayout;
    TextView gradeText;
    TextView unitText;
    TextView rankText;
    TextView questionCountText;
    TextView examPointText;
    TextView useTimeText;
    TextView reportScoreText;
    LinearLayout rightNumLayout;
    TextView rightNumText;
    TextView totalNumText;
    TextView difficultyText;
    TextView examPointLabelText;
    LinearLayout centerLayout;
    LinearLayout useTimeLayout;
    ImageView difficultyImageView;
    ImageView qrImageView;
    /**
     * Binds each field to its view in the given root. These fields stay null until this runs,
     * which is why initData is called last.
     */
    private void initReportShareView(View view){
        RequestOptions.bitmapTransform(new CircleCrop());
        avatarView = ( ImageView)view.findViewById(R.id.iv_head);
        nicknameText = ( TextView)view.findViewById(R.id.tv_nickname);
        gradeLayout = ( LinearLayout) view.findViewById(R.id.ll_grade);
        gradeText = ( TextView)view.findViewById(R.id.tv_grade);
        unitText = ( TextView)view.findViewById(R.id.tv_f);
        rankText = ( TextView)view.findViewById(R.id.tv_ranking);
        questionCountText = ( TextView)view.findViewById(R.id.tv_q_num);
        examPointText = ( TextView)view.findViewById(R.id.tv_exam_point);
        useTimeText = ( TextView)view.findViewById(R.id.tv_use_time);
        reportScoreText = ( TextView)view.findViewById(R.id.tv_report_sorce);
        rightNumLayout = ( LinearLayout) view.findViewById(R.id.ll_right_num);
        rightNumText = ( TextView)view.findViewById(R.id.tv_right_num);
        totalNumText = ( TextView)view.findViewById(R.id.tv_total_num);
        difficultyText = ( TextView)view.findViewById(R.id.tv_difficult);
        examPointLabelText = ( TextView)view.findViewById(R.id.tv_exam_point_text);
        centerLayout = ( LinearLayout) view.findViewById(R.id.ll_center);
        useTimeLayout = ( LinearLayout) view.findViewById(R.id.ll_use_time);
        difficultyImageView = ( ImageView)view.findViewById(R.id.iv_df);
        qrImageView = ( ImageView)view.findViewById(R.id.iv_qr);

        try {
            // The QR code is drawn from a URL string resource at 171 by 171. If encoding throws
            // WriterException, the stack trace is printed and the image view keeps what the layout
            // gives it.
            Bitmap qrCode = QrCodeUtils.getQRCodeFromUrl(context.getString(R.string.qbank_report_pic_qr_share_url),
                    171,
                    171);
            qrImageView.setImageBitmap(qrCode);
        }catch (WriterException exception){
            exception.printStackTrace();
        }

        initData();
    }

    private void initData() {
        // The avatar loads asynchronously with disk caching off and is cropped to a circle. A
        // default head picture shows until it arrives.
        Glide.with( context)
                .load( PicUrlBuilder.getPicUrl(QbankUserInfo.INSTANCE.getUserHead()) )
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply( RequestOptions.bitmapTransform(new CircleCrop()))
                .into( avatarView);
        nicknameText.setText( QbankUserInfo.INSTANCE.getUserName());

        // Each known type sets one headline, with types 10 and 21 sharing one and 22 and 19
        // sharing another. Any other type leaves the score text as inflated.
        if( reportType == 3 ){
            reportScoreText.setText("做完历年真题");
        }
        else if( reportType == 5){
            reportScoreText.setText("做完内部押题");
        }
        else if( reportType == 2){
            reportScoreText.setText("做完章节练习");
        }
        else if( reportType == 18){
            reportScoreText.setText("做完AI作业");
        }
        else if( reportType == 1){
            reportScoreText.setText("做完家庭作业");
        }
        else if( reportType == 10 ||
                 reportType == 21){
            reportScoreText.setText("做完考点练习");
        }
        else if( reportType == 12){
            reportScoreText.setText("做完刷刷题");
        }
        else if( reportType == 22||
                 reportType == 19){
            reportScoreText.setText("做完定制化提分");
        }
        else if( reportType == 8){
            reportScoreText.setText("做完专项练习");
        }
        else if( reportType == 20){
            reportScoreText.setText("做完题型集训");
        }
        else if( reportType == 24){
            reportScoreText.setText("做完错题练习");
        }


        if( reportType == 8 ||
                reportType == 20
        ){
            gradeLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden block's space, so the grade and right-count blocks swap
            // places without shifting the row. GONE, used for the rank and center rows, removes
            // them from the layout.
            rightNumLayout.setVisibility(View.INVISIBLE);
            gradeText.setText( NumberFormatter.doubleTrans(reportEntity.getCorrect()));
            unitText.setText("%");

            difficultyImageView.setImageResource(R.drawable.nqbank_share_report_zq);
            rankText.setVisibility(View.GONE);
            difficultyText.setText("试题难度：" + reportEntity.getDifficulty());
            questionCountText.setText( ""+reportEntity.getCount());
            centerLayout.setVisibility( View.GONE );
            useTimeText.setText( TimeUtils.parseToMS(reportEntity.getTotleTime()) );

        }else if( reportType == 10||
                reportType == 21 ||
                reportType == 12 ||
                reportType == 22
                ||reportType == 19 ){
            // Types 10, 21, 12, 22 and 19 show right count over total count instead of a grade.
            // They also relabel the center stat as a point count from getPointCount.
            gradeLayout.setVisibility(View.INVISIBLE);
            rightNumLayout.setVisibility(View.VISIBLE);
            rightNumText.setText( ""+reportEntity.getRightCount());
            totalNumText.setText(""+reportEntity.getCount());

            difficultyImageView.setImageResource(R.drawable.nqbank_share_report_zdt);
            rankText.setVisibility(View.GONE);
            difficultyText.setText("试题难度：" + reportEntity.getDifficulty());
            questionCountText.setText( ""+reportEntity.getCount());
            examPointLabelText.setText("考点数量");
            examPointText.setText(""+reportEntity.getPointCount());
            useTimeText.setText( TimeUtils.parseToMS(reportEntity.getTotleTime()) );
        }
        else if( reportType == 2 ||
                reportType == 18 ||
                reportType == 1 ){
            // Types 2, 18 and 1 show the percentage grade as types 8 and 20 do. They also keep the
            // rank row with the overcome percentage and put the average correct value in the
            // center stat.
            gradeLayout.setVisibility(View.VISIBLE);
            rightNumLayout.setVisibility(View.INVISIBLE);
            gradeText.setText( NumberFormatter.doubleTrans(reportEntity.getCorrect()));
            unitText.setText("%");

            difficultyImageView.setImageResource(R.drawable.nqbank_share_report_zq);
            rankText.setVisibility(View.VISIBLE);
            rankText.setText( "已击败考生:  "+NumberFormatter.doubleTrans(reportEntity.getOvercome())+"%");
            difficultyText.setText("试题难度：" + reportEntity.getDifficulty());
            questionCountText.setText( ""+reportEntity.getCount());
            examPointLabelText.setText("平均正确率");
            examPointText.setText(NumberFormatter.doubleTrans(reportEntity.getAvgCorrect()));
            useTimeText.setText( TimeUtils.parseToMS(reportEntity.getTotleTime()) );
        }
        else if( reportType == 3||
                reportType == 5){
            gradeLayout.setVisibility(View.VISIBLE);
            rightNumLayout.setVisibility(View.INVISIBLE);
            gradeText.setText( NumberFormatter.doubleTrans(reportEntity.getCorrect()));
            // Types 3 and 5 are the only ones whose grade unit is a score rather than %, with
            // their own icon and center label. The number still comes from getCorrect.
            unitText.setText("分");

            difficultyImageView.setImageResource(R.drawable.nqbank_share_report_pf);
            rankText.setVisibility(View.VISIBLE);
            rankText.setText( "已击败考生:  "+NumberFormatter.doubleTrans(reportEntity.getOvercome())+"%");
            difficultyText.setText("试题难度：" + reportEntity.getDifficulty());
            questionCountText.setText( ""+reportEntity.getCount());
            examPointLabelText.setText("全站平均得分");
            examPointText.setText(NumberFormatter.doubleTrans(reportEntity.getAvgCorrect()));
            useTimeText.setText( TimeUtils.parseToMS(reportEntity.getTotleTime()) );
        }
        else if( reportType == 24 ) {
            // Type 24 combines the right-over-total display of types 10 and 21 with the removed
            // center block of types 8 and 20.
            gradeLayout.setVisibility(View.INVISIBLE);
            rightNumLayout.setVisibility(View.VISIBLE);
            rightNumText.setText("" + reportEntity.getRightCount());
            totalNumText.setText("" + reportEntity.getCount());

            difficultyImageView.setImageResource(R.drawable.nqbank_share_report_zdt);
            rankText.setVisibility(View.GONE);
            centerLayout.setVisibility( View.GONE );
            difficultyText.setText("试题难度：" + reportEntity.getDifficulty());
            questionCountText.setText("" + reportEntity.getCount());
            useTimeText.setText(TimeUtils.parseToMS(reportEntity.getTotleTime()));
        }
    }

    public View getReportShareView(ReportEntity reportEntity,int reportType ){
        this.reportEntity = reportEntity;
        this.reportType = reportType;
        initView();
        // The card is sized to exactly 818 by 1455 pixels, whatever the screen size.
        layoutView( rootView, 818,1455 );
        return rootView;
    }

    /**
     * Gives a view that was never attached to a window a size. An EXACTLY MeasureSpec for each
     * side forces the measured size to width and height. The final layout call then places the
     * view, and through it each child, with the top-left corner at 0,0.
     */
    public static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);

        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0,     v.getMeasuredWidth(),   v.getMeasuredHeight());
    }

    private ViewInitFinishListener listener;
    public interface ViewInitFinishListener{
        void onViewInitFInsh( View rootView );
    }

}
