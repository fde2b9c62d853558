/*
 * Data class wrapping one mutable state string, compared by value.
 */
package unnamed

data class MediaplayStateInfo(var state : String)
