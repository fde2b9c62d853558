/*
 * Gson type token for parsing a cached BaseModel of ClassLearnHWBean homework records.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassLearnHWBean
import com.evdanix.tool_core.net.BaseModel
import com.google.gson.reflect.TypeToken

class HomeworkRecordToken : TypeToken<BaseModel<ClassLearnHWBean?>?>()
