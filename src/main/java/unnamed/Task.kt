package unnamed

/**
 * A single no-argument action, run through execute.
 */
interface Task {
    fun execute()
}
