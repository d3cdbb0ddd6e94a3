package app.settings2

/** What the phone-confirmation prompt shows; [Shown] carries the account's reach status. */
interface PhoneConfirmVisibleState
