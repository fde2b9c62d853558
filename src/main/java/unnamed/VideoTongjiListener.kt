/*
 * Callback taking play and video types, time, progress and a begin sign.
 */
package unnamed

interface VideoTongjiListener {
    fun onTongjiV1Listener(playType: Int, videoType: Int, videoTime: Long, videoProgress: Long, beginSign: Int)
}
