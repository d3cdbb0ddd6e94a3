/*
 * Details for one event that could not be decrypted. timeToDecryptMs and ownHomeserver are
 * nullable, and eventLocalAgeMillis is a signed Long.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_crypto.UtdCause

data class UnableToDecryptInfo (
    var `eventId`: String,
    var `timeToDecryptMs`: ULong?,
    var `cause`: UtdCause,
    var `eventLocalAgeMillis`: Long,
    var `userTrustsOwnIdentity`: Boolean,
    var `senderHomeserver`: String,
    var `ownHomeserver`: String?
) {
    companion object
}
