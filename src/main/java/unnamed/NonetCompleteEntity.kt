/*
 * Data class holding one mutable state string, with value-based equality.
 */
package unnamed

data class NonetCompleteEntity(var state:String)
