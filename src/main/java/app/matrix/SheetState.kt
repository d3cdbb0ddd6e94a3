package app.matrix

/** The terms panel: hidden, shown for re-acceptance, or sending the acceptance. */
enum class SheetState {
    HIDDEN,
    SHOWN,
    SAVING,
}
