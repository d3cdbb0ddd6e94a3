package app.settings2

import app.api.model.AccountApi
import app.matrix.AccountSession

/** What the link-device screen works with: the signed-in account and its account API. */
class LinkSettings(val session: AccountSession, val api: AccountApi)
