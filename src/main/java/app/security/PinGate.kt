package app.security

import app.api.model.AccountApi
import app.matrix.AccountSession

/** The account PIN that guards a sensitive action of the signed-in account (see app.pin.rememberPinPrompt). */
class PinGate(val session: AccountSession, val api: AccountApi)
