/*
 * Single-method callback letting a component ask its host to jump to the note fragment.
 */
package unnamed

interface NoteFragmentJumper {
    fun jumpToNoteFragment()
}
