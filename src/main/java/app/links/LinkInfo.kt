package app.links

/** The link that the notes pane's confirm step is handed (NotesContent's ConfirmButton); nothing reads it there. */
class LinkInfo
