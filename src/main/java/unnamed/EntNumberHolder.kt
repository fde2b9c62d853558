package unnamed

/**
 * Asks the open chat screen to switch to the chat of another enterprise number.
 */
class EntNumberHolder(val entNumber: Int)
