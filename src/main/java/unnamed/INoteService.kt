package unnamed

/**
 * The note models' name for the note books service: the same Retrofit interface as NoteService.
 */
typealias INoteService = NoteService
