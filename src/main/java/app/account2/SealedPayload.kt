package app.account2

/** An AES-GCM sealed payload: its IV and its ciphertext (with the tag at the end). */
class SealedPayload(val iv: ByteArray, val ciphertext: ByteArray)
