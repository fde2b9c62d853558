/*
 * Gson type token for parsing a cached BaseModel of CourseExtraInfoBean.
 */
package unnamed

import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.tool_core.net.BaseModel
import com.google.gson.reflect.TypeToken

class CourseExtraInfoToken : TypeToken<BaseModel<CourseExtraInfoBean?>?>()
