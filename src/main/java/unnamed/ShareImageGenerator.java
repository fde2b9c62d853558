/*
 * Draws a personal share card and saves it: a background scaled to 1080 by 1920 px, the user's
 * round avatar, name, rank, diligence value, sign-in streak and three activity counts. Building
 * the object starts the work at once. A new thread scales the background and creates the canvas,
 * then Glide downloads the avatar, and its callback draws everything. The JPEG path goes to a
 * listener on the UI thread, so setShareImageListener must be called right after build, before
 * that chain ends. Text positions are fractions of the canvas size.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdanix.specialarea.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人页分享 - >  图片绘制
 */


public class ShareImageGenerator {
    private Activity activity;
    private String avatarUrl;
    private String userName;
    private String rankNum;
    private String diligentValue;
    private String signNum;
    private String videoNum;
    private String questionNum;
    private String liveNum;

    private final int canvasWidth = 1080;
    private final int canvasHeight = 1920;
    private final int backgroundResId = R.drawable.sa_share_bg;

    /**
     * shareBitmap and shareCanvas are written on the background thread and read later by drawInfo
     * from Glide's callback.
     */
    private Bitmap shareBitmap;
    private Bitmap avatarBitmap;

    private Canvas shareCanvas;

    private ShareImageGenerator(Builder builder) {
        activity = builder.activity;
        avatarUrl = builder.avatarUrl;
        userName = builder.name;
        rankNum = builder.rankNum;
        diligentValue = builder.diligentValue;
        signNum = builder.signNum;
        videoNum = builder.videoNum;
        questionNum = builder.questionNum;
        liveNum = builder.liveNum;
        // Returns at once; the finished image only arrives later through the listener.
        init();
    }

    // 设置此次画布上的图片尺寸
    private void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap wholeImg = BitmapFactory.decodeResource(activity.getResources(), backgroundResId);
                // The background is stretched to exactly the canvas size. The canvas must exist
                // before url2Bitmap runs, because both avatar callbacks end in drawInfo, which
                // draws on it.
                shareBitmap = setImgSize(wholeImg, canvasWidth, canvasHeight);
                shareCanvas = new Canvas(shareBitmap);
                // 头像
                url2Bitmap();
            }
        }).start();

    }

    private Bitmap setImgSize(Bitmap bitmap, int newWidth, int newHeight) {

        int width = bitmap.getWidth(); //获取位图的宽
        int height = bitmap.getHeight(); //获取位图的高

        Matrix matrix = new Matrix(); //Matrix(矩阵) 继承自 Object
        // Each axis is scaled separately, e.g. a 540 by 960 source gets factors 2.0 and 2.0; when
        // the factors differ, the aspect ratio changes.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);//指定图片大小

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

    }

    public void setShareImageListener(ShareImageListener shareImageListener) {
        this.shareImageListener = shareImageListener;
    }

    private ShareImageListener shareImageListener;

    public interface ShareImageListener {
        void ShareImage(String s);
    }

    // 头像
    private void url2Bitmap() {

        // downloadOnly fetches the avatar as a file, and submit starts the request with no view
        // target; either listener method finishes by calling drawInfo.
        Glide.with(activity.getBaseContext())
                .downloadOnly()
                .load(avatarUrl)
                .addListener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            // 头像加载失败
                        Bitmap avatarTemp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.live_pla_photo01);
                        // Falls back to a bundled placeholder scaled to a 40 dp square, e.g. 120
                        // px at density 3.
                        int size = SizeUtils.dp2px(40);
                        avatarBitmap = getCircleBitmap(setImgSize(avatarTemp,size,size));
                        drawInfo();
                        // Returning false leaves Glide's own result handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // Any exception while decoding or scaling is only logged. drawInfo then
                        // runs without an avatar.
                        try (FileInputStream in = new FileInputStream(resource)) {
                            // Uses the same 40 dp square scaling as the fallback, so
                            // getCircleBitmap receives a square bitmap on both paths.
                            Bitmap avatarTemp = BitmapFactory.decodeStream(in);
                            int size = SizeUtils.dp2px(40);
                            avatarBitmap = getCircleBitmap(setImgSize(avatarTemp,size,size));
                        } catch (Exception e) {
                            // A failed decode leaves avatarBitmap null, and the card is then drawn
                            // without an avatar.
                            e.printStackTrace();
                        }
                        drawInfo();
                        return false;
                    }
                }).submit();
    }

    /**
     * Masks a bitmap to a circle: it draws an opaque circle on a transparent bitmap, then SRC_IN
     * keeps the source pixels only where the circle is.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        // 1. 产生一个空的bitmap对象
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 2. 初始化一个以output为背景得到bitmap对象的 画布
        Canvas canvas = new Canvas(output);

        // 3. 产生用于绘制得到bitmap对象得到画笔【唯一】 并设置好【相关属性】
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        // 4. 在透明画布上绘制一个圆
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Centre and radius use only the width, which fits the square avatar, e.g. 120 px gives
        // centre 60,60 and radius 60.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 2, paint);
        // 5. 设置画笔 Xfermode ,并且绘制第二张图
        // 设置 Xfermode, 设置 SRC_IN
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    private void drawInfo() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // 画文字
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#778aff"));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(SizeUtils.sp2px(18));
        // Text sizes come from sp and depend on the device, while positions are fixed pixels: the
        // name starts at x 510 (0.4722 of 1080) on baseline y 270 (0.140625 of 1920).
        shareCanvas.drawText(userName, (float) (canvasWidth * 0.4722222222222222222), (float) (canvasHeight * 0.140625), textPaint);

        if (avatarBitmap != null) {
            // The avatar's top-left corner is at 837, 195.
            shareCanvas.drawBitmap(avatarBitmap, ((float) (canvasWidth * 0.775)), (float) (canvasHeight * 0.1015625), paint);
        }
        // 画文字
        textPaint.setColor(Color.parseColor("#798afe"));
        // Alignment stays CENTER for all later text, so from here on each x is the text's
        // horizontal centre.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(SizeUtils.sp2px(42));
        // The rank is centred at x 297 (0.275 of 1080) and y 702, with its caption below it at y
        // 762.
        shareCanvas.drawText(rankNum, (float) (canvasWidth * 0.275), (float) (canvasHeight * 0.365625), textPaint);

        textPaint.setColor(Color.parseColor("#022222"));
        textPaint.setTextSize(SizeUtils.sp2px(14));
        shareCanvas.drawText("本周勤奋排名", (float) (canvasWidth * 0.275), (float) (canvasHeight * 0.396875), textPaint);


        textPaint.setColor(Color.parseColor("#778aff"));
        textPaint.setTextSize(SizeUtils.sp2px(12));
        // The prefix, value and unit share baseline y 1119; the prefix is centred at x 678.
        shareCanvas.drawText("今日+", (float) (canvasWidth * 0.6277777777777778), (float) (canvasHeight * 0.5828125), textPaint);

        textPaint.setTextSize(SizeUtils.sp2px(19));
        // The value's measured width pushes the unit label right: the label is centred at 810 plus
        // that width, 30 px past the value's centre at 780.
        float diligentWidth = textPaint.measureText(diligentValue);
        shareCanvas.drawText(diligentValue, (float) (canvasWidth * 0.7222222222222222), (float) (canvasHeight * 0.5828125), textPaint);

        textPaint.setTextSize(SizeUtils.sp2px(12));
        shareCanvas.drawText("勤奋值", (float) (canvasWidth * 0.75 + diligentWidth), (float) (canvasHeight * 0.5828125), textPaint);

        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(SizeUtils.sp2px(12));
        // The streak line uses baseline y 1185, with its caption centred at x 723.
        shareCanvas.drawText("已连续签到", (float) (canvasWidth * 0.6694444444444444), (float) (canvasHeight * 0.6171875), textPaint);
        textPaint.setTextSize(SizeUtils.sp2px(20));
        // Uses the same pattern: the day label is centred at 870 plus the count's width, 30 px
        // past the count at 840.
        float signWidth = textPaint.measureText(signNum);
        shareCanvas.drawText(signNum, (float) (canvasWidth * 0.7777777777777778), (float) (canvasHeight * 0.6171875), textPaint);
        textPaint.setTextSize(SizeUtils.sp2px(12));
        shareCanvas.drawText("天", (float) (canvasWidth * 0.8055555555555556 + signWidth), (float) (canvasHeight * 0.6171875), textPaint);


        // The three counts share one layout: a grey 10 sp label at y 1650 and a bold 16 sp number
        // below it at y 1710, centred at x 204, 375 and 534.
        textPaint.setFakeBoldText(false);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(SizeUtils.sp2px(10));
        shareCanvas.drawText("看视频数", (float) (canvasWidth * 0.18888888888888888), (float) (canvasHeight *  0.859375), textPaint);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(SizeUtils.sp2px(16));
        shareCanvas.drawText(videoNum, (float) (canvasWidth * 0.18888888888888888), (float) (canvasHeight * 0.890625), textPaint);

        textPaint.setFakeBoldText(false);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(SizeUtils.sp2px(10));
        shareCanvas.drawText("已做题数", (float) (canvasWidth * 0.3472222222222222), (float) (canvasHeight * 0.859375), textPaint);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(SizeUtils.sp2px(16));
        shareCanvas.drawText(questionNum, (float) (canvasWidth * 0.3472222222222222), (float) (canvasHeight * 0.890625), textPaint);

        textPaint.setFakeBoldText(false);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(SizeUtils.sp2px(10));
        shareCanvas.drawText("已看直播数", (float) (canvasWidth * 0.49444444444444446), (float) (canvasHeight * 0.859375), textPaint);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(SizeUtils.sp2px(16));
        shareCanvas.drawText(liveNum, (float) (canvasWidth * 0.49444444444444446), (float) (canvasHeight * 0.890625), textPaint);

        // 保存图片
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareImageListener.ShareImage(saveBitmap(shareBitmap));
            }
        });

    }

    public String saveBitmap(Bitmap b) {
        // Always writes the same file name in the app's internal files directory, so each card
        // replaces the previous one.
        String path =  activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/Pictures/";

        File file = null;//首先保存图片
        try {
            file = new File(path + "accountancy_share.jpg");
            if (!file.exists()) {
                // Creates the Pictures folder on first use.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On any I/O failure the listener receives null instead of a path.
            return null;
        }
        return file.getAbsolutePath();
    }



    public static final class Builder {
        private Activity activity;
        private String avatarUrl;
        private String name;
        private String rankNum;
        private String diligentValue;
        private String signNum;
        private String videoNum;
        private String questionNum;
        private String liveNum;

        /**
         * Each text field starts with a placeholder, so it has a value even if its setter is never
         * called; avatarUrl has no default.
         */
        public Builder(Activity context) {
            activity = context;
            name = "张三";
            rankNum = "1";
            diligentValue = "1";
            signNum = "1";
            videoNum = "1";
            questionNum = "1";
            liveNum = "1";
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setName(String name) {
            // Names longer than 7 characters keep the first 7 and get "..", e.g. a 9-character
            // name becomes 7 characters plus "..".
            if (name.length()>7){
                this.name = name.substring(0,7)+"..";
            }else {
                this.name = name;
            }
            return this;
        }

        public Builder setRankNum(int rankNum) {
            this.rankNum = String.valueOf(rankNum);
            return this;
        }

        public Builder setDiligentValue(double diligentValue) {
            // A whole number such as 12 becomes "12.0", and that text is drawn as is.
            this.diligentValue = String.valueOf(diligentValue);
            return this;
        }

        public Builder setSignNum(int signNum) {
            this.signNum = String.valueOf(signNum);
            return this;
        }

        public Builder setVideoNum(int videoNum) {
            this.videoNum = String.valueOf(videoNum);
            return this;
        }

        public Builder setQuestionNum(int questionNum) {
            this.questionNum = String.valueOf(questionNum);
            return this;
        }

        public Builder setLiveNum(int liveNum) {
            this.liveNum = String.valueOf(liveNum);
            return this;
        }

        public ShareImageGenerator build() {
            // Construction starts the background drawing immediately, so attach the listener to
            // the returned object straight away.
            return new ShareImageGenerator(this);
        }
    }


}
