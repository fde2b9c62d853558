/*
 * Holds string keys and default values; only XNMESSAGENUMDEFAULTDETAIL can change at runtime.
 */
package unnamed

object MessageConfig {
    val XNMESSAGENUM = "xnmessages"
    val XNMESSAGENUMDETAIL = "xnmessagesdetial"
    val XNMESSAGENUMDEFAULT = "00-00"
    val CURRENTSKUID = "0";
    var XNMESSAGENUMDEFAULTDETAIL : Int = 1
}
