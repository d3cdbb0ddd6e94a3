package chat.bipe.core

/** The CVM receipt line identities the core may surface. The shell owns the
 *  localized wording for each key. */
enum class CvmLineKey {
    /** The account/reference is registered. */
    REGISTERED,
    /** The account/reference registration has been cancelled. */
    CANCELLED,
    /** No registrations exist. */
    NO_REGISTRATION,
    /** The receipt carries a bank-note amount; its value is supplied in [CvmLine.arg]. */
    BANK_NOTE,
    /** The receipt carries a stop-order date. */
    STOP_ORDER;

    /**
     * Empty companion lets extensions be called on the enum type. Reordering entries changes each
     * ordinal.
     */
    companion object
}
