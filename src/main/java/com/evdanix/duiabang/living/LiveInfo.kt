/*
 * Mutable live-session record whose fields default to empty strings or zero.
 */
package com.evdanix.duiabang.living

class LiveInfo{
    var startTime = ""
    var endTime = ""
    var liveId = ""
    var id = 0
    var title = ""
    var livetype = 0

}
