/*
 * Draws a dashed vertical timeline in a left gutter beside a lesson list, with a marker image at
 * the middle of each group row (item type 0): the selected image when the group is expanded, the
 * normal one when it is collapsed. getItemOffsets reserves the gutter and the vertical gaps.
 * onDrawOver walks the visible children, painting a white box and a marker on each group row and
 * building one path whose segments stop at each marker's edges. One Paint is shared: drawWrite
 * switches it to a white fill and back to stroke, and drawLine gives it the line colour and dash,
 * so each call sets what it needs before drawing.
 */
package com.evdanix.bang.ui.radio.itemDecoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import java.io.IOException;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.LessonDetailItemAdapter;

import unnamed.AppContext2;
import com.blankj.utilcode.util.SizeUtils;

public class LessonItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Marker size in pixels, read from the selected image and used to place both images.
     */
    private int bitmapw;
    private int bitmaph;

    private Paint paint = new Paint();
    /**
     * Gutter width: markers sit right-aligned at this x, and every row is shifted right by it.
     */
    private int leftSpace = SizeUtils.dp2px(30.0F);

    public LessonItemDecoration() {
        paint.setColor(AppContext2.getContext().getResources().getColor(R.color.cl50_333333));
        paint.setStrokeWidth(SizeUtils.dp2px(1.0F));
        paint.setStyle(Paint.Style.STROKE);
        // Both images are decoded once here, so no resource is loaded while drawing.
        normaldrawable = getBitmap(AppContext2.getContext(), R.drawable.details_section_element_normal);
        selected = getBitmap(AppContext2.getContext(), R.drawable.details_section_element_selected);
        bitmaph = selected.getHeight();
        bitmapw = selected.getWidth();

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LessonDetailItemAdapter adapter = (LessonDetailItemAdapter) parent.getAdapter();
        int position = ((LinearLayoutManager) parent.getLayoutManager()).getPosition(view);
        // Group rows get a larger bottom gap when collapsed (20dp) than when expanded (10dp),
        // where their children follow. Position 0 also gets a top gap: 20dp for a group, 10dp for
        // a child.
        if (adapter.getItem(position).getItemType() == 0) {
            if (((IExpandable) adapter.getData().get(position)).isExpanded()) {
                if (position == 0) {
                    outRect.set(leftSpace, SizeUtils.dp2px(20.0F), 0, SizeUtils.dp2px(10.0F));
                } else {
                    outRect.set(leftSpace, 0, 0, SizeUtils.dp2px(10.0F));
                }
            } else {
                if (position == 0) {
                    outRect.set(leftSpace, SizeUtils.dp2px(20.0F), 0, SizeUtils.dp2px(20.0F));
                } else {
                    outRect.set(leftSpace, 0, 0, SizeUtils.dp2px(20.0F));
                }
            }
        } else {
            if (position == 0) {
                outRect.set(leftSpace, SizeUtils.dp2px(10.0F), 0, SizeUtils.dp2px(10.0F));
            } else {
                outRect.set(leftSpace, 0, 0, SizeUtils.dp2px(10.0F));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int totalcount = parent.getChildCount();
        LessonDetailItemAdapter adapter = (LessonDetailItemAdapter) parent.getAdapter();
        Path path = new Path();
        // With a single group, only the marker for child 0 and data item 0 is drawn, and no line
        // is stroked.
        if (adapter.getGroupCount() == 1) {
            View view = parent.getChildAt(0);
            int top = view.getTop();
            int bottom = view.getBottom();
            // center is half the row height, so top + center is the row's middle. Example: top 100
            // and bottom 160 give center 30 and middle 130; with a 20px-high image the marker
            // spans 120 to 140.
            int center = (bottom - top) / 2;
            if ((MultiItemEntity) ((LessonDetailItemAdapter) parent.getAdapter()).getItem(0) == null) {
                return;
            }
            if (((LessonDetailItemAdapter) parent.getAdapter()).getItem(0).getItemType() == 0) {
                if (((IExpandable) adapter.getData().get(0)).isExpanded()) {
                    int center2 = top + center;
                    drawWrite(c, center2 - bitmaph / 2);
                    c.drawBitmap(selected, leftSpace - selected.getWidth(), center2 - bitmaph / 2, paint);
                } else {
                    int center2 = top + center;
                    drawWrite(c, center2 - bitmaph / 2);
                    c.drawBitmap(normaldrawable, leftSpace - selected.getWidth(), center2 - bitmaph / 2, paint);
                }
            }
            return;
        }
        int lastItemMessage = 0;
        if (parent.getChildAt(0) == null) {
            return;
        }
        int top = parent.getChildAt(0).getTop();
        int bottom = parent.getChildAt(0).getBottom();
        int center = (bottom - top) / 2;
        // The line's x is the middle of the marker column: leftSpace minus the image width plus
        // half of it, e.g. 90 - 30 + 15 = 75 px. If the first visible row is a group, the path
        // starts at its marker's bottom edge; otherwise it starts at y 0, so the line runs in from
        // above the screen.
        if (((MultiItemEntity) ((LessonDetailItemAdapter) parent.getAdapter())
                .getData()
                .get(first)).getItemType() == 0) {
            path.moveTo(leftSpace - selected.getWidth() + bitmapw / 2, top + center - bitmaph / 2 + bitmaph);
        } else {
            path.moveTo(leftSpace - selected.getWidth() + bitmapw / 2, 0);
        }
        for (int i = 0; i < totalcount; i++) {
            View view = parent.getChildAt(i);
            if (view == null) {
                return;
            }
            int top2 = view.getTop();
            int bottom2 = view.getBottom();
            int center2 = (bottom2 - top2) / 2;
            // Data is indexed by first + i, pairing the i-th child with the adapter item at that
            // layout position.
            MultiItemEntity multiItemEntity = (MultiItemEntity) ((LessonDetailItemAdapter) parent
                    .getAdapter())
                    .getData()
                    .get(first + i);
            if (multiItemEntity == null) {
                return;
            }
            if (((MultiItemEntity) ((LessonDetailItemAdapter) parent.getAdapter())
                    .getData()
                    .get(first + i)).getItemType() == 0) {
                // Each group ends the running segment at its marker's top edge. For child 0 the
                // target is the marker's bottom edge, where the path already begins, so no segment
                // is drawn above that marker.
                if (i == 0) {
                    path.lineTo(leftSpace - selected.getWidth() + bitmapw / 2, top2 + center2 - bitmaph / 2 + bitmaph);
                } else {
                    path.lineTo(leftSpace - selected.getWidth() + bitmapw / 2, top2 + center2 - bitmaph / 2);
                }
                if (((IExpandable) adapter.getData().get(first + i)).isExpanded()) {
                    // The white box is painted before the image, so the area behind the marker is
                    // blank.
                    int center3 = top2 + center2;
                    drawWrite(c, center3 - bitmaph / 2);
                    c.drawBitmap(selected, leftSpace - selected.getWidth(), center3 - bitmaph / 2, paint);
                } else {
                    int center3 = top2 + center2;
                    drawWrite(c, center3 - bitmaph / 2);
                    c.drawBitmap(normaldrawable, leftSpace - selected.getWidth(), center3 - bitmaph / 2, paint);
                }
                // A reference comparison with the adapter's last bean records the child index of
                // that group; children after it stop extending the line.
                if (multiItemEntity == ((LessonDetailItemAdapter) parent.getAdapter()).getLastbean()) {
                    lastItemMessage = i;
                }
                // The path jumps past the marker, so the next segment starts at its bottom edge
                // and never crosses the image.
                path.moveTo(leftSpace - selected.getWidth() + bitmapw / 2, top2 + center2 + bitmaph / 2);
            } else {
                // A child extends the line to its own bottom while it lies at or before the
                // recorded last group; a value of 0 lets every child extend it.
                if (i <= lastItemMessage || lastItemMessage == 0) {
                    path.lineTo(leftSpace - selected.getWidth() + bitmapw / 2, bottom2);
                }
            }
        }
        // The path is stroked once, after the loop; the early returns above leave the line undrawn
        // for that frame.
        drawLine(c, path);
        c.save();
    }

    /**
     * Sets a colour and a 4px-on, 4px-off dash on the shared paint. The dash effect stays on the
     * paint until drawWrite clears it.
     */
    private void drawLine(Canvas c, Path path) {
        paint.setColor(AppContext2.getContext().getResources().getColor(R.color.bang_10_black));
        paint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        c.drawPath(path, paint);
    }

    private Bitmap normaldrawable;
    private Bitmap selected;

    public static Bitmap getBitmap(Context context, int id) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        try {
            // Opening the raw resource fills value with the density of the chosen resource file.
            // Decoding at that same target density with scaling off keeps the image at its file's
            // pixel size instead of scaling it to the screen density.
            context.getResources().openRawResource(id, value).close();
        } catch (IOException ignored) {
        }
        opts.inTargetDensity = value.density;
        opts.inScaled = false;
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), id, opts);
        return b;

    }

    /**
     * 画个白盖子挡住线
     */
    public void drawWrite(Canvas c, int bottom) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The dash is cleared so the box fills solid.
        paint.setPathEffect(null);
        // The box spans the marker column from leftSpace minus the image width to leftSpace, and
        // from the given y down by one image height; the parameter named bottom is its top edge.
        c.drawRect(leftSpace - selected.getWidth(), bottom, leftSpace, bottom + bitmaph, paint);
        // Stroke is restored for later path drawing, but the dash is not; drawLine sets it again.
        paint.setStyle(Paint.Style.STROKE);
    }
}
