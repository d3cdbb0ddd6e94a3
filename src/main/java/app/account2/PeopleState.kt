package app.account2

/** A screen's state with its open [dialog], if any (ComposableLambdas kinds 5 and 6 clear its error or close it). */
data class PeopleState(val dialog: Dialog?) {
    /** The open dialog, with the [error] it shows, if any. */
    data class Dialog(val error: String?)
}
