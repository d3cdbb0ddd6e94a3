package app.timeline

/** Localized strings used when mapping timeline rows. */
data class RowStrings(
    val you: String,
    val deleted: String,
    val deletedOwn: String,
    val undecryptable: String,
    val label: (Int) -> String,
    val format: (template: String, body: String) -> String,
    val formatArgs: (resId: Int, subject: String) -> String,
)
