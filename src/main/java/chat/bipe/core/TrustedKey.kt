/*
 * Pairs a kid string with raw public-key bytes. toString prints the bytes through Arrays.toString
 * so that their contents show.
 */
package chat.bipe.core

import java.util.Arrays

data class TrustedKey (
    var `kid`: kotlin.String, 
    var `publicKey`: kotlin.ByteArray
) {
    
    @Suppress("UNNECESSARY_SAFE_CALL", "KotlinRedundantDiagnosticSuppress")
    override fun toString(): kotlin.String {
      return "TrustedKey(" +
                "kid=${ `kid` }, " +
                "publicKey=${ Arrays.toString(`publicKey`) }" +
        ")"
    }

    companion object
}
