/*
 * Glide bitmap transformation that redraws each image at its own size with corners rounded by a
 * radius given in dp.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 绘制圆角
 */

public class RoundedCornerTransform extends BitmapTransformation {
   /**
    * Per instance, so each transform keeps the radius it was constructed with.
    */
   private float cornerRadius = 0.0F;

   public RoundedCornerTransform(Context context) {
      this(context, 4);
   }

   public RoundedCornerTransform(Context context, int dp) {
      // Converts dp to pixels with the system display density, e.g. the default 4 dp at density 3
      // gives a 12 px radius.
      cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
   }

   @Override
   protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      // outWidth and outHeight are ignored, so the result keeps the source's size.
      return roundCrop(pool, toTransform);
   }

   private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
      if(source == null) {
         return null;
      } else {
         // Reuses a pooled bitmap of the same size when one is available and creates one
         // otherwise; ARGB_8888 keeps the alpha channel for the cut-off corners.
         Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
         if(result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
         }

         Canvas canvas = new Canvas(result);
         Paint paint = new Paint();
         // The shader fills the rounded rectangle with the source pixels; because the rectangle
         // spans the whole bitmap, only the corners change.
         paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
         paint.setAntiAlias(true);
         RectF rectF = new RectF(0.0F, 0.0F, (float)(source.getWidth()), (float)(source.getHeight()));
         canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
         return result;
      }
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {

   }
}
