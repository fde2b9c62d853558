package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The resume photo kept on the phone: read from its file, and fitted into a frame with rounded corners.
 */
public class PhotoUtils {
    private PhotoUtils() {
    }

    /** The picture in the file at path, or null when there is none. */
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The picture scaled into a width x height frame with corners rounded by roundPx; null stays null. */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, float roundPx) {
        if (image == null) return null;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF frame = new RectF(0, 0, width, height);
        canvas.drawRoundRect(frame, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), frame, paint);
        return output;
    }
}
