/*
 * Renders an off-screen punch-card image and saves it as a JPEG for sharing. The constructor
 * inflates the card layout without a parent, fills in the quote, nickname, styled day count and
 * date, then measures and lays it out at screen width. The result is asynchronous: after the
 * avatar download succeeds or fails, the view is drawn to a bitmap and written to disk. The
 * outcome reaches ShareCallback through a Handler message, 1 for success and anything else for
 * failure. getRatioSize and swichShareText are helpers that do not depend on the card.
 */
package com.evdanix.ai_class.ui.studycalendar.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.bang.view.CircleImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 功能：打卡图片生成
 */
public class PunchCardGenerator {
    public PunchCardGenerator(final Context context, int day, String content, final ShareCallback shareCallback) {
        // The card's date comes from ServerTimeHelper, not directly from the device clock.
        long currentTime = ServerTimeHelper.currentTimeMillis();
        final View view = LayoutInflater.from(context).inflate(R.layout.ai_punch_card_share_layout1, null);
        // The asset font is applied only to the quote text.
        Typeface fontFace = Typeface.createFromAsset(AppHelper.context().getAssets(), "PunchCardText.TTF");
        final TextView numTextTv = view.findViewById(R.id.tv_punch_card_num);
        final TextView timeTv = view.findViewById(R.id.tv_punch_card_time);
        final TextView contentTv = view.findViewById(R.id.tv_punch_card_content);
        // Null or empty content falls back to the built-in quote.
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        } else {
            contentTv.setText("没有任何力量比知识更强大，用知识武装起来的人是不可战胜的。");
        }
        contentTv.setTypeface(fontFace);
        final CircleImageView headImg = view.findViewById(R.id.punch_card_head);
        TextView nickNameTv = view.findViewById(R.id.tv_punch_card_nick);

        nickNameTv.setText(UserInfoHelper.getUserName());
        String url = UserInfoHelper.getUserPic().replace("//r", "/r");

        String sendColorTex = AppHelper.context().getResources().getString(R.string.ai_punch_card_str);
        // The day count is formatted into the resource string, and the spans are placed by
        // searching it for marker characters. Bold, colour and a 1.1x size apply after the first 在
        // up to the first 打, and a 2x size applies after 第 up to 天. The string must contain these
        // characters in that order, or the span ranges are invalid.
        String pass = String.format(sendColorTex, day);
        SpannableString mSpannableStringWeatherHuman1 = new SpannableString(pass);
        mSpannableStringWeatherHuman1.setSpan(new StyleSpan(Typeface.BOLD), mSpannableStringWeatherHuman1.toString().indexOf("在") + 1, mSpannableStringWeatherHuman1.toString().indexOf("打"), 18);
        mSpannableStringWeatherHuman1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff0e")), mSpannableStringWeatherHuman1.toString().indexOf("在") + 1, mSpannableStringWeatherHuman1.toString().indexOf("打"), 33);
        mSpannableStringWeatherHuman1.setSpan(new RelativeSizeSpan(2.f), mSpannableStringWeatherHuman1.toString().indexOf("第") + 1, mSpannableStringWeatherHuman1.toString().indexOf("天"), 17);
        mSpannableStringWeatherHuman1.setSpan(new RelativeSizeSpan(1.1f), mSpannableStringWeatherHuman1.toString().indexOf("在") + 1, mSpannableStringWeatherHuman1.toString().indexOf("打"), 17);
        numTextTv.setText(mSpannableStringWeatherHuman1);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTime);
        SimpleDateFormat sdfm = new SimpleDateFormat("MM");
        String mon = sdfm.format(c.getTime());
        SimpleDateFormat sdfd = new SimpleDateFormat("dd");
        String day1 = sdfd.format(c.getTime());
        // parseInt drops leading zeros, so for example "03" and "07" become 3月7日.
        timeTv.setText(Integer.parseInt(mon) + "月" + Integer.parseInt(day1) + "日");
        SimpleDateFormat sdfy = new SimpleDateFormat("yyyy");
        String currYear = sdfy.format(c.getTime());
        TextView currYearTv = view.findViewById(R.id.tv_year);
        currYearTv.setText(currYear);

        int screenWidth = ToolUtils.getScreenWidth();
        int screenHeight = ToolUtils.getScreenHeight();

        // The division happens first, in integers. For example, width 1080 gives 120*16 = 1920. A
        // 1080x2340 screen uses 1920, and a 1080x1800 screen falls back to 1800.
        int heightFor16_9 = screenWidth / 9 * 16;
        if (heightFor16_9 < screenHeight) {
            layoutView(view, screenWidth, heightFor16_9);
        } else {
            layoutView(view, screenWidth, screenHeight);
        }

        // Built with no looper argument, so messages are handled on the thread that created the
        // generator. The success path always reports the fixed punchcard.jpg path.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    shareCallback.onSuccess(getExternalStoragePath() + "punchcard.jpg");
                } else {
                    shareCallback.onError();
                }
            }
        };
        // The image is saved whether or not the avatar loads; on failure the card keeps its
        // default avatar.
        FrescoImageUtils.downImage(Uri.parse(PicUrlHelper.getPicUrl(url)), new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(final Bitmap imageBitmap) {
                headImg.setImageBitmap(imageBitmap);
                viewSaveToImage(view, handler);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                viewSaveToImage(view, handler);
            }
        });
    }

    /**
     * Sends exactly one message per call. A failed write sends 2 from the catch block and returns
     * early; otherwise 1 or 2 depends on whether the file exists.
     */
    public void viewSaveToImage(View view, final Handler handler) {
        Bitmap cacheBitmap = loadBitmapFromView(view);

        File folderFile = new File(getExternalStoragePath());
        if (!folderFile.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream throws
            // FileNotFoundException, which takes the failure path.
            folderFile.mkdirs();
        }
        // A fixed name means each card overwrites the previous one.
        File file = new File(folderFile, "punchcard.jpg");
        FileOutputStream fos = null;
        boolean failed = false;
        try {
            fos = new FileOutputStream(file);
            cacheBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            failed = true;
            handler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            handler.sendEmptyMessage(2);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        view.destroyDrawingCache();
        if (failed) {
            return;
        }
        if (file.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * The view has no parent, so it needs explicit EXACTLY specs to measure, and a layout pass
     * with the measured size to position its children.
     */
    private void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Uses the size set by layoutView. A view that was never laid out has width or height 0, and
     * createBitmap rejects that.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Returns the factor that scales the longer side down to 1280. For example, 2560x1440 gives
     * 0.5 and 1000x800 gives 1. Square images are never scaled, because both comparisons are
     * strict.
     */
    public static float getRatioSize(int bitWidth, int bitHeight) {
        int imageHeight = 1280;
        int imageWidth = 1280;
        float ratio = 1;
        if (bitWidth > bitHeight && bitWidth > imageWidth) {//缩放比,由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            ratio = (float) imageWidth / bitWidth;
        } else if (bitWidth < bitHeight && bitHeight > imageHeight) {
            ratio = (float) imageHeight / bitHeight;
        }
        if (ratio <= 0) {
            ratio = 1;
        }
        return ratio;
    }

    /**
     * 返回应用专属的在外部存储资源上的路径
     */
    private String getExternalStoragePath() {
        // 获取SD卡路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Builds the external storage root plus Android/data/ and the package name, ending in a
        // separator.
        path += File.separator + "Android/data/" + AppHelper.context().getPackageName() + "/";
        return path + File.separator;
    }

    /**
     * idx values 1 to 21 select the matching share string; any other value falls back to the
     * first.
     */
    public String swichShareText(int idx) {
        String str;
        switch (idx) {
            case 1:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str1);
                break;
            case 2:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str2);
                break;
            case 3:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str3);
                break;
            case 4:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str4);
                break;
            case 5:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str5);
                break;
            case 6:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str6);
                break;
            case 7:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str7);
                break;
            case 8:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str8);
                break;
            case 9:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str9);
                break;
            case 10:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str10);
                break;
            case 11:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str11);
                break;
            case 12:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str12);
                break;
            case 13:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str13);
                break;
            case 14:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str14);
                break;
            case 15:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str15);
                break;
            case 16:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str16);
                break;
            case 17:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str17);
                break;
            case 18:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str18);
                break;
            case 19:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str19);
                break;
            case 20:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str20);
                break;
            case 21:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str21);
                break;
            default:
                str = AppHelper.context().getResources().getString(R.string.ai_punch_card_share_str1);
                break;
        }
        return str;
    }
}
