package unnamed

/**
 * The customer-service chat's unread count, posted on EventBus when it changes; the last count stays in
 * NEW_NESSAGE_NUM for the receivers that ask for it.
 */
class NewMessageCounter(val newMessageNum: Int) {
    companion object {
        var NEW_NESSAGE_NUM = 0
    }
}
