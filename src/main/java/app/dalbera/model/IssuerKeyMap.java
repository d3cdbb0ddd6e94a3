package app.dalbera.model;

import java.util.LinkedHashMap;

/**
 * Issuer source backed by public keys held in insertion order and keyed by kid.
 */
public final class IssuerKeyMap implements BadgeSource {
    public final LinkedHashMap<String, byte[]> keysByKid;

    public IssuerKeyMap(LinkedHashMap<String, byte[]> linkedHashMap) {
        this.keysByKid = linkedHashMap;
    }
}
