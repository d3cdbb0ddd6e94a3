package chat.bipe.core

/** How a user's authority over a CNPJ was shown. */
public enum class BadgeCnpjMethod {
    ECNPJ,
    PARTNER,
    STAFF,
    /**
     * Kotlin needs this semicolon to end the entries before the companion.
     */
    ;

    public companion object
}
