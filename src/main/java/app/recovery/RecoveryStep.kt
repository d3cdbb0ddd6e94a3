package app.recovery

/**
 * The recovery flow's screen (RecoveryViewModel.screen). START and PIN are the steps where going
 * back leaves the flow; the first five follow ChatScreenType's recovery screens.
 */
enum class RecoveryStep { START, WAITING, EMAIL, LINKED, PIN, OLD_PHONE, BETA }
