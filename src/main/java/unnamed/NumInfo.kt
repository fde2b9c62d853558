/*
 * Holds a mutable color value together with a text string.
 */
package unnamed

data class NumInfo(var color: Int, var content: String)
