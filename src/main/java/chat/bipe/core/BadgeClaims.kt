package chat.bipe.core

/**
 * The decoded contents of a Bipe badge token. Field presence varies with [BadgeClaims.level].
 */
public data class BadgeClaims(
    /** did:key of the holder. */
    var sub: String,
    /** The single level this badge carries. */
    var level: BadgeLevel,
    /** Display name as declared by the issuer. */
    var name: String,
    /** Master-key fingerprint. */
    var msk: String,
    /** Issued-at, unix seconds. */
    var iat: Long,
    /** Expiry, unix seconds. */
    var exp: Long,
    var cnpj: String?,
    var legalName: String?,
    var tradeName: String?,
    var method: BadgeCnpjMethod?,
    /** Verification month. */
    var checkedMonth: String?,
    var mark: String?,
    var brand: String?,
    var label: String?,
    var domains: List<String>,
    /** The CVM JSON object, or `null` if absent. */
    var cvmJson: String?,
    /** Issuer `did:web`. */
    var iss: String,
    /** Region code for the emitting scheme (e.g. `"BRA"`), or `null` if absent. */
    var country: String?,
    /** Scheme identifier, or `null` if absent. */
    var scheme: String?,
    /** Assurance label of the scheme, or `null` if absent. */
    var assurance: String?,
    /** Namespaced org identity, or `null` if absent. */
    var orgId: String?,
    /** Extra claims as a JSON object string, or `null`. */
    var extJson: String?,
) {
    /**
     * The empty companion lets extension functions be called on the type name, like statics. Every
     * field is a mutable var used in data-class equality and hashCode, so changing one after use
     * as a map key or set element loses that entry.
     */
    public companion object
}
