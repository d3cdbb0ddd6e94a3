package app.dalbera.model;

import app.dalbera.ui.Constants;
import chat.bipe.core.SignerSet;
import chat.bipe.core.TrustedKey;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

public final class TrustedKeys {

    /**
     * Builds a SignerSet from Constants.trustedKeys, with one TrustedKey per entry whose value
     * decodes.
     */
    public static SignerSet buildSignerSet() {
        Object bytes;
        Map trustedKeys = Constants.trustedKeys;
        ArrayList claims = new ArrayList();
        Iterator iterator = trustedKeys.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String keyId = (String) entry.getKey();
            String encodedKey = (String) entry.getValue();
            TrustedKeys signers = BipeListStore.signers;
            try {
                // Values use URL-safe Base64, and decode errors are caught so one bad entry does
                // not abort the loop.
                bytes = Base64.getUrlDecoder().decode(encodedKey);
            } catch (Throwable t) {
                bytes = kotlin.ResultKt.createFailure(t);
            }
            TrustedKey trustedKey = null;
            // keys that fail to decode are skipped
            if ((bytes instanceof kotlin.Result.Failure)) {
                bytes = null;
            }
            byte[] raw = (byte[]) bytes;
            if (raw != null) {
                trustedKey = new TrustedKey(keyId, raw);
            }
            if (trustedKey != null) {
                claims.add(trustedKey);
            }
        }
        // An empty or fully undecodable map still yields a SignerSet, with an empty claim list.
        return new SignerSet(1, claims, null);
    }

    /**
     * Lazy shared store; the second read inside the lock keeps two threads from each creating a
     * BipeListStore.
     */
    public final BipeListStore getSharedInstance() {
        BipeListStore instance = BipeListStore.instance;
        if (instance == null) {
            synchronized (this) {
                instance = BipeListStore.instance;
                if (instance == null) {
                    instance = new BipeListStore(null);
                    BipeListStore.instance = instance;
                }
            }
            return instance;
        }
        return instance;
    }
}
