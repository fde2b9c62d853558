package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * Whether the group asks a user to confirm a phone number before posting (validateMobile 1).
 */
class SendPicIsValidationPhoneNo {
    var validateMobile: Int = 0
}
