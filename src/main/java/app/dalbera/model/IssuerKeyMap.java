package app.dalbera.model;

import java.util.LinkedHashMap;

/**
 * Issuer keys by kid. When built by loadIssuers, every value is a 32-byte array.
 */
public final class IssuerKeyMap implements BadgeSource {
    public final LinkedHashMap keysByKid;

    public IssuerKeyMap(LinkedHashMap linkedHashMap) {
        this.keysByKid = linkedHashMap;
    }
}
