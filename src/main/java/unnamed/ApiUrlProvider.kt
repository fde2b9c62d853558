/*
 * Returns the lecture API base URL for the current environment code: two codes select the test and
 * rd hosts, and every other code selects production.
 */
package unnamed

import com.evdanix.frame.AppInfoHelper

 object ApiUrlProvider {

    fun KeTang(): String =
            when (AppInfoHelper.getEnvironment()) {
                127474 -> "http://lecture.api.test.school.example"
                193010 -> "http://lecture.api.rd.school.example"
                else -> "https://lecture.api.school.example"
            }


}
