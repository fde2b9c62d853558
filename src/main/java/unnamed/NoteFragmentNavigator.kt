/*
 * Same single-method contract as NoteFragmentJumper, under a different type name.
 */
package unnamed

interface NoteFragmentNavigator {
    fun jumpToNoteFragment()
}
