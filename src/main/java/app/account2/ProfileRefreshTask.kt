package app.account2

/** How registering the device key ended: uploaded (or already), refused as existing, or failed. */
enum class ProfileRefreshTask { REGISTERED, EXISTS, FAILED }
