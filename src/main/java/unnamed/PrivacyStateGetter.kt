/*
 * Decides whether the privacy flow is still pending; true keeps activity redirection on and
 * initialization deferred.
 */
package unnamed

interface PrivacyStateGetter {
    fun shouldToPrivacy(): Boolean
}
