package duia.living.sdk.skin.listener;

import android.view.View;

import java.util.List;

import duia.living.sdk.skin.attr.DynamicAttr;

/**
 * A screen that can put a view created in code under the skin, with the attributes that follow it.
 */
public interface IDynamicNewView {
    void dynamicAddView(View view, List<DynamicAttr> dAttrsList);
}
