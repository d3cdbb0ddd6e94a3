package pairing

import app.linkdevice.DeviceType
import app.linkdevice.PersonToAdd

/** A request to link another device to the account: which kind it is, and the team seat it signs in to, if any. */
data class PairingRequest(val mode: DeviceType, val personToAdd: PersonToAdd? = null)
