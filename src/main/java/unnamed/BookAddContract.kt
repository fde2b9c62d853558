/*
 * Declares the view callbacks for adding or updating a book, extending BaseNoteView.
 */
package unnamed

interface BookAddContract {


    interface BookAddView: BaseNoteView {
        fun addBookSuccess()
        fun updateBookSuccess()
        fun addBookFail(msg: String)
    }

}
