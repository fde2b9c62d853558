/*
 * Shows a list of chapter names in which one position is drawn bold in one colour and every other
 * row in normal weight and another colour. The adapter holds the chapter list and the selected
 * index; `setSelectItem` changes the index and triggers a redraw. `getView` reuses inflated rows
 * through a `ViewHolder` stored in the view tag. `setListViewHeight` measures the first row of the
 * list's current adapter, sizes the list to show at most six rows, and pulls it upward with a
 * negative top margin.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui.aiclass.other.BaoxianTypefaceHolder;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.List;

public class ChapterListAdapter extends BaseAdapter {

    /**
     * Position drawn as selected in `getView`; a value outside 0..count-1 leaves every row
     * unselected.
     */
    private int selectedIndex = 0;
    private List<ChapterBean> chapters;
    LayoutInflater inflater;

    public ChapterListAdapter(Context context, List<ChapterBean> chapters, int selectedIndex) {
        inflater = LayoutInflater.from(context);
        this.chapters = chapters;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectItem(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Falls back to zero rows when `ToolUtils.checkList` rejects the list.
        return ToolUtils.checkList(chapters) ? chapters.size() : 0;
    }

    @Override
    public ChapterBean getItem(int position) {
        return ToolUtils.checkList(chapters) ? chapters.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row already carries its holder, so the lookup of the text view happens once
        // per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ai_item_chapter_name, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This reads the list directly rather than through `getItem`, so it depends on the list
        // view asking only for positions below `getCount`.
        ChapterBean chapterBean = chapters.get(position);

        if (null != chapterBean) {
            holder.nameView.setText(chapterBean.getChapterName());
            // Stays null when the shared holder has no typeface; `setTypeface(null, BOLD)` and
            // `Typeface.create(null, NORMAL)` then fall back to the default family.
            Typeface baseTypeface = null;
            try {

                if (BaoxianTypefaceHolder.INSTANCE.getBaoxianTypeface() != null)
                    baseTypeface = BaoxianTypefaceHolder.INSTANCE.getBaoxianTypeface();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both branches set the colour and the typeface, so a recycled row that was last drawn
            // as selected is fully reset.
            if (selectedIndex == position) {
                holder.nameView.setTextColor(ToolUtils.getColor(R.color.cl_13110f));
                holder.nameView.setTypeface(baseTypeface, Typeface.BOLD);
            } else {
                holder.nameView.setTypeface(Typeface.create(baseTypeface, Typeface.NORMAL));
                holder.nameView.setTextColor(ToolUtils.getColor(R.color.cl_806242));
            }
        }
        return convertView;
    }



    class ViewHolder {

        private TextView nameView;

        public ViewHolder(View itemView) {
            super();
            this.nameView = (TextView) itemView
                    .findViewById(R.id.tv_chapter_name);

        }
    }


    /**
     * Only item 0 is measured, so every row is taken to be the same height. Example with a 100 px
     * row and 10 px top and bottom padding: 4 rows give 420; 9 rows give 600 + 20 + 23 dp. For 1
     * or 2 rows, one row height is first added to each padding, so 2 rows with zero padding give
     * 200 + 200 = 400. The `rl` argument is not read.
     */
    public void setListViewHeight(ListView listView,RelativeLayout rl) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        // Builds a fresh row just for measuring; `measure(0, 0)` passes UNSPECIFIED specs, so the
        // row reports its natural size.
        View listItem = listAdapter.getView(0, null, listView);
        if (listItem == null) {
            return;
        }
        listItem.measure(0, 0);

        // 获取listview的单个条目的高度
        int height = listItem.getMeasuredHeight();
        // 获取listview的条目总数
        int count = listAdapter.getCount();
        //计算listview的总高度
        int totalHeight = 0;
        if (count ==1||count ==2){
            listView.setPadding(listView.getPaddingLeft(),listView.getPaddingTop()+height,listView.getPaddingRight(),listView.getPaddingBottom()+height);
        }

        int dividerHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        if (count <= 6) {
            //判断条目总数是否大6，小于6则正常计算listview的高度，即所有条目的高度之和
            totalHeight = height * count + dividerHeight;
        } else if (count > 6) {
           //若条目总数大于6，则设置listview的高度为6个条目的高度之和加上其分割线的总高度，
            // 这样多于6个条目的项就可以通过滑动查看隐藏的条目
            totalHeight = height * 6 + dividerHeight + ToolUtils.dip2px(23.0F);
        }

        // 设置listview的属性
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);
        // A margin of -(totalHeight - 111 dp) puts the list's bottom edge 111 dp below where its
        // top would otherwise sit. The new params replace any layout rules set earlier.
        params.topMargin = -(totalHeight-ToolUtils.dip2px(111.0F));
        listView.setLayoutParams(params);
    }

}
