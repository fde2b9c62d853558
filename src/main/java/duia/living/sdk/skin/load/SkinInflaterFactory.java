/*
 * Records views made in code together with their skinned attributes, so that applySkin can set
 * them again from the current resources. onCreateView returns null, so the inflater builds every
 * view itself and nothing is recorded while inflating. dynamicAddSkinEnableView keeps only the
 * three known attribute names, applies them at once, and adds them to the view's entry. Entries
 * are held until clean empties the map.
 */
package duia.living.sdk.skin.load;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.LayoutInflaterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import duia.living.sdk.skin.attr.DynamicAttr;

/**
 * Keeps the views of a living screen whose background, text colour or image come from resources,
 * so that applySkin can set them again from the current resources; views made in code join through
 * dynamicAddSkinEnableView. The inflater itself creates the views.
 */
public class SkinInflaterFactory implements LayoutInflaterFactory {
    /**
     * Attribute names outside this list are dropped when a view is registered.
     */
    private static final List<String> SKINNED = Arrays.asList("background", "textColor", "src");
    /**
     * The map keeps the order in which views joined, and applySkin walks them in that order.
     */
    private final Map<View, List<DynamicAttr>> skinned = new LinkedHashMap<>();

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Returning null lets the inflater create the view by its own rules.
        return null;
    }

    public void applySkin() {
        for (Map.Entry<View, List<DynamicAttr>> e : skinned.entrySet()) {
            for (DynamicAttr attr : e.getValue()) {
                apply(e.getKey(), attr);
            }
        }
    }

    public void dynamicAddSkinEnableView(Context context, View view, List<DynamicAttr> attrs) {
        List<DynamicAttr> list = new ArrayList<>();
        for (DynamicAttr attr : attrs) {
            // For example, [background, alpha] keeps and applies background only.
            if (SKINNED.contains(attr.attrName)) {
                list.add(attr);
                apply(view, attr);
            }
        }
        // A list with no known attribute leaves any earlier entry of the view as it was.
        if (!list.isEmpty()) {
            List<DynamicAttr> old = skinned.get(view);
            if (old != null) {
                // Earlier attributes stay first. When the same name is registered twice, both are
                // applied in order and the later one is what remains visible.
                list.addAll(0, old);
            }
            skinned.put(view, list);
        }
    }

    public void dynamicAddSkinEnableView(Context context, View view, String attrName, int resId) {
        // The fixed-size list is only read, because the method above copies its items into a list
        // of its own.
        dynamicAddSkinEnableView(context, view, Arrays.asList(new DynamicAttr(attrName, resId)));
    }

    public void clean() {
        // Views that are cleared here are no longer updated by applySkin.
        skinned.clear();
    }

    private static void apply(View view, DynamicAttr attr) {
        Resources res = view.getResources();
        switch (attr.attrName) {
            case "background":
                view.setBackground(res.getDrawable(attr.refResId, view.getContext().getTheme()));
                break;
            case "textColor":
                // On a view that is not a TextView, textColor is ignored but stays recorded.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(res.getColorStateList(attr.refResId, view.getContext().getTheme()));
                }
                break;
            // Registration filters attributes to the three names, so only "src" reaches this
            // branch, and it acts only on an ImageView.
            default:
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(res.getDrawable(attr.refResId, view.getContext().getTheme()));
                }
                break;
        }
    }
}
