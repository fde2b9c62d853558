/*
 * Stand-in for GuideView's (binioter) Guide (com.blog.www.guideview), written from this project's callers: shown,
 * it lays a dark mask over the Activity with a rounded hole around the target view and the components placed
 * beside it; a tap on the mask takes it away.
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** Whether the target is found by its place in the window (else on the screen). */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity, targetRect(decor));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            mask.addComponent(component, component.getView(inflater));
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mask != null && mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
    }

    /** The target's bounds within the decor view, grown by the padding. */
    private RectF targetRect(View decor) {
        View target = builder.targetView;
        if (target == null) {
            return new RectF();
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        if (shouldCheckLocInWindow) {
            target.getLocationInWindow(at);
            decor.getLocationInWindow(origin);
        } else {
            target.getLocationOnScreen(at);
            decor.getLocationOnScreen(origin);
        }
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        return new RectF(left - builder.padding, top - builder.padding,
                left + target.getWidth() + builder.padding, top + target.getHeight() + builder.padding);
    }

    private class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<Component> components = new ArrayList<>();
        private final List<View> componentViews = new ArrayList<>();

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        void addComponent(Component component, View view) {
            components.add(component);
            componentViews.add(view);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget) {
                path.addRoundRect(target, builder.corner, builder.corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < componentViews.size(); i++) {
                place(components.get(i), componentViews.get(i));
            }
        }

        /** Beside the target on the anchor's side, aligned by the fit position, then moved by the offsets. */
        private void place(Component component, View view) {
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            float x;
            float y;
            boolean sideways = component.getAnchor() == Component.ANCHOR_LEFT || component.getAnchor() == Component.ANCHOR_RIGHT;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT: x = target.left - w; y = target.top; break;
                case Component.ANCHOR_RIGHT: x = target.right; y = target.top; break;
                case Component.ANCHOR_TOP: x = target.left; y = target.top - h; break;
                case Component.ANCHOR_BOTTOM: x = target.left; y = target.bottom; break;
                default: x = target.left; y = target.top; break;
            }
            if (sideways) {
                if (component.getFitPosition() == Component.FIT_END) {
                    y = target.bottom - h;
                } else if (component.getFitPosition() == Component.FIT_CENTER) {
                    y = target.centerY() - h / 2f;
                }
            } else {
                if (component.getFitPosition() == Component.FIT_END) {
                    x = target.right - w;
                } else if (component.getFitPosition() == Component.FIT_CENTER) {
                    x = target.centerX() - w / 2f;
                }
            }
            int left = Math.round(x) + component.getXOffset();
            int top = Math.round(y) + component.getYOffset();
            view.layout(left, top, left + w, top + h);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // In this stub, only a touch on the mask dismisses the guide. The library's Guide
                // also dismisses on the back key, which this stub does not handle.
                dismiss();
            }
            return !builder.outsideTouchable;
        }
    }
}
