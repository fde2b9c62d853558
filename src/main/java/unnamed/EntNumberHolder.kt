package unnamed

/**
 * Mutable holder, so whoever shares the instance can change entNumber.
 */
class EntNumberHolder(var entNumber: Int)
