/*
 * Gson type token for parsing a cached BaseModel holding a list of ClassLearnTkuBean records.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.tool_core.net.BaseModel
import com.google.gson.reflect.TypeToken

class TikuRecordToken : TypeToken<BaseModel<List<ClassLearnTkuBean?>?>?>()
