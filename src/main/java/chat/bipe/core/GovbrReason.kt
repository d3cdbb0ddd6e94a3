package chat.bipe.core

/**
 * Why a verification ended the way it did.
 */
enum class GovbrReason {
    /**
     * Ordinals follow declaration order; adding entries only at the end keeps existing ones.
     */
    NOT_SIGNED,
    NOT_GOVBR,
    WRONG_DOCUMENT,
    EXPIRED,
    CPF_IN_USE,
    CHANGED_AFTER_SIGNING;

    companion object
}
