package app.datatrack

/**
 * The remote participants known to the data track bindings.
 */
interface RemoteParticipantRegistryInterface
