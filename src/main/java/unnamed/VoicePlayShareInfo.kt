package unnamed

/**
 * A share configuration (title and text of what a share shows).
 */
class VoicePlayShareInfo {
    var txTitle: String? = null
    var txContent: String? = null
}
