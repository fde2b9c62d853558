package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * One picture of a post being written: the picked file (picPath), the compressed copy that is uploaded (picCatePath),
 * and a drawable for the "add" tile, whose paths are empty.
 */
class SendPicEntity(var picPath: String, var picCatePath: String, var resId: Int)
