/*
 * Builds the locally defined filter labels for the QiuZhu topic list instead of fetching them.
 */
package unnamed

import android.content.Context
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch

class QiuZhuFilterLabelProvider {
    fun getTopicListLunTanQiuZhuFiltrateLabel(context: Context): MutableList<LabelLunTanHomeSearch> {
        // Each call builds a new mutable list in a fixed order: the TYPE_FIXED label first, then
        // TYPE_NO_FIX, with the label text taken from string resources.
        val list = mutableListOf<LabelLunTanHomeSearch>()
        list.add(LabelLunTanHomeSearch().apply {
            showLabel = context.getString(R.string.lt_list_already_fix)
            type = LabelLunTanHomeSearch.TYPE_FIXED
        })
        list.add(LabelLunTanHomeSearch().apply {
            showLabel = context.getString(R.string.lt_list_un_fix)
            type = LabelLunTanHomeSearch.TYPE_NO_FIX
        })
        return list
    }
}
