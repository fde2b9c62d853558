/*
 * View contract for topic lists, adding nothing beyond ListLoader over a nullable multi-item list.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.duiabang_core.ListLoader

interface TopicListView :ListLoader<List<MultiItemEntity>?>
