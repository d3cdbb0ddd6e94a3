package uniffi.livekit_datatrack

/**
 * Decrypts the frames of remote data tracks; the app implements it and native code calls it.
 */
interface DecryptionProvider
