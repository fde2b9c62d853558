/*
 * A ViewPager that splits the home modules into pages of pageSize each. Every page is a single-row
 * GridView with pageSize columns, backed by GridViewAdapter. Set it up with the chained setters,
 * then call init, which builds a new PagerAdapter. The page count and the column count are fixed
 * when init runs, so a new page size needs another init. The listeners are read when a tap
 * happens, so they may be set before or after init.
 */
package com.prilania

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.bean.home.HomeModelInfoEntity

/**
 * The question bank home's module grid: the modules in pages of setSinglePageNum each, one grid row a
 * page (GridViewAdapter), swiped sideways. A tap gives the page, the module's index in all modules and the module;
 * a long press the same to the long-click listener.
 */
class GridViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    interface GridItemClickListener {
        fun click(pos: Int, position: Int, homeModelInfo: HomeModelInfoEntity)
    }

    /** Long press on a module. */
    interface GridItemLongClickListener {
        fun longClick(pos: Int, position: Int, modelinfo: HomeModelInfoEntity)
    }

    private var pageSize = 4
    private var clickListener: GridItemClickListener? = null
    private var longClickListener: GridItemLongClickListener? = null

    fun setSinglePageNum(num: Int): GridViewPager {
        // A size of zero or less becomes 1, so the page-count division below never divides by
        // zero.
        pageSize = if (num > 0) num else 1
        return this
    }

    fun setGridItemClickListener(listener: GridItemClickListener): GridViewPager {
        clickListener = listener
        return this
    }

    fun setGridItemLongClickListener(listener: GridItemLongClickListener): GridViewPager {
        longClickListener = listener
        return this
    }

    fun init(models: List<HomeModelInfoEntity>?) {
        val all = models ?: emptyList()
        // This is a ceiling division: 10 modules with size 4 give (10+3)/4 = 3 pages. An empty or
        // null list gives 0 pages.
        val pages = (all.size + pageSize - 1) / pageSize
        adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages

            // The key of each page is the grid view that instantiateItem returns.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, page: Int): Any {
                val grid = GridView(context)
                grid.numColumns = pageSize
                // Every page gets a copy of all the modules together with its page index. The
                // listeners below use the item id as an index into all, so the adapter's ids must
                // be indexes into the full list.
                grid.adapter = GridViewAdapter(context, ArrayList(all), page, pageSize)
                grid.setOnItemClickListener { _, _, _, id -> clickListener?.click(page, id.toInt(), all[id.toInt()]) }
                grid.setOnItemLongClickListener { _, _, _, id ->
                    longClickListener?.longClick(page, id.toInt(), all[id.toInt()])
                    // Returning true uses up the long press, so no ordinary click follows it.
                    true
                }
                container.addView(grid)
                return grid
            }

            override fun destroyItem(container: ViewGroup, page: Int, obj: Any) {
                // The page's grid leaves the container when the pager drops that page.
                container.removeView(obj as View)
            }
        }
    }
}
