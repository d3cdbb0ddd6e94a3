package app.datatrack

/**
 * The remote participants known to the data track bindings: the identities of those in the room
 * (as one string, the form that a participant update carries), and each one's client protocol and
 * capabilities.
 */
interface RemoteParticipantRegistryInterface {
    fun remoteClientProtocol(identity: String): Int

    fun remoteCapabilities(identity: String): ByteArray

    fun remoteIdentities(): String
}
