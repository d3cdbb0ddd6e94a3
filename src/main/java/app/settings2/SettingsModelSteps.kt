package app.settings2

/** The devices page's status check (BackgroundTask's kind 9): the account's status read again. */
fun StateModel.pollStatus() = model.refreshStatus()

/**
 * The phone confirmation's check (BackgroundTask's kind 21): ExpiryCheckCoroutine reads the account's
 * phone and shows a confirmation that is due soon or past, once for each date and state.
 */
suspend fun PhoneConfirmStore.markSheetShown() {
    ExpiryCheckCoroutine(this, 1)(null)
}
