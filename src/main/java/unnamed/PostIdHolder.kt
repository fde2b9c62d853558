package unnamed

/**
 * Mutable id holder that starts at 0 until it is assigned.
 */
class PostIdHolder{
    var id: Int = 0
}
