package uniffi.livekit_datatrack

/**
 * Encrypts the frames of a local data track; the app implements it and native code calls it.
 */
interface EncryptionProvider
