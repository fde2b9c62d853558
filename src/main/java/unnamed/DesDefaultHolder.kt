/*
 * Holds one shared default string that any code can read but only this object can reassign.
 */
package unnamed

object DesDefaultHolder {

    var DESDEFAULTSTRING: String = "YOUR_DES_DEFAULT_KEY"
        private set
}
