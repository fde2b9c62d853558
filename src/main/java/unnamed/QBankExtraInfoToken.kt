/*
 * Gson type token for parsing the cached extra-info reply used by the question-bank path.
 */
package unnamed

import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.tool_core.net.BaseModel
import com.google.gson.reflect.TypeToken

class QBankExtraInfoToken : TypeToken<BaseModel<CourseExtraInfoBean?>?>()
