package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.google.gson.reflect.TypeToken

// Gson type token for the home topic list response
internal class HomeMainTypeToken : TypeToken<BaseModle<List<TopicGeneral>>>() {

}
