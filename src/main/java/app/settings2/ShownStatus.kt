/*
 * Wraps a BipeReachStatus as one PhoneConfirmVisibleState value.
 */
package app.settings2

import app.api.model.BipeReachStatus

data class Shown(val status: BipeReachStatus) : PhoneConfirmVisibleState
