package app.dalbera.model

import app.dalbera.ui.Constants
import chat.bipe.core.SignerSet
import chat.bipe.core.TrustedKey
import java.util.Base64

class TrustedKeys {

    /**
     * Lazy shared store; the second read inside the lock keeps two threads from each creating a
     * BipeListStore.
     */
    fun getSharedInstance(): BipeListStore {
        BipeListStore.instance?.let { return it }
        synchronized(TrustedKeys::class.java) {
            return BipeListStore.instance ?: BipeListStore(null).also { BipeListStore.instance = it }
        }
    }

    companion object {
        /**
         * Builds a SignerSet from Constants.trustedKeys, with one TrustedKey per entry whose value
         * decodes.
         */
        @JvmStatic
        fun buildSignerSet(): SignerSet {
            val claims = ArrayList<TrustedKey>()
            for ((keyId, encodedKey) in Constants.trustedKeys) {
                // Values use URL-safe Base64, and decode errors are caught so one bad entry does
                // not abort the loop; keys that fail to decode are skipped.
                val raw = runCatching { Base64.getUrlDecoder().decode(encodedKey) }.getOrNull()
                if (raw != null) {
                    claims.add(TrustedKey(keyId, raw))
                }
            }
            // An empty or fully undecodable map still yields a SignerSet, with an empty claim list.
            return SignerSet(1u, claims)
        }
    }
}
