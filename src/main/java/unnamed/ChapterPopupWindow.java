/*
 * Pop-up window that inflates a chapter list layout, fills it through a `ChapterListAdapter` built
 * from the given chapters and starting index, and passes row clicks straight to the caller's
 * listener. The constructor stores its arguments before calling `initView`, because that method
 * reads `activity`, `chapters` and `selectedIndex`. The window is full width, wraps its height and
 * is focusable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;

import java.util.List;

public class ChapterPopupWindow extends PopupWindow {
    private AdapterView.OnItemClickListener itemClickListener;
    private  int selectedIndex ;
    private List<ChapterBean> chapters;
    private Activity activity;
    private final View contentView;
    private  ListView listView;
    private ChapterListAdapter adapter;

    /**
     * A click does not move the highlight by itself; the caller must call `setSelectItem` to
     * change which row is drawn as selected.
     */
    public ChapterPopupWindow(Activity activity, List<ChapterBean> chapters, AdapterView.OnItemClickListener itemClickListener, int index) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ai_dialog_chapter_name, null);
        this.itemClickListener = itemClickListener;
        this.activity = activity;
        this.chapters = chapters;
        this.selectedIndex =index;
        initView(contentView);
        initPopWindow();
    }

    private void initView(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.rcl_chapter_list);
        adapter = new ChapterListAdapter(activity,chapters,selectedIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void initPopWindow(){

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // A non-null but fully transparent background, so only the inflated layout's own drawing
        // shows.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Redraws the highlight through the adapter, then `setSelection` scrolls the list to bring
     * that position into view.
     */
    public void setSelectItem(int position) {
        if(adapter!= null && listView!= null) {
            adapter.setSelectItem(position);
            listView.setSelection(position);
        }

    }
}
