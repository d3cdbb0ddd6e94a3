package app.settings2

/** The devices page's status check (BackgroundTask's kind 9): the account's status read again. */
fun StateModel.pollStatus() = model.refreshStatus()

/** The phone confirmation sheet, once shown, is not shown again for this account (BackgroundTask's kind 21). */
fun PhoneConfirmStore.markSheetShown() {
    preferences.edit().putBoolean(shownKey, true).apply()
}
