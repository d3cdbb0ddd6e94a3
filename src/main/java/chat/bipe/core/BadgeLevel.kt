package chat.bipe.core

/**
 * The Bipe verification levels.
 */
public enum class BadgeLevel {
    /**
     * Ordinals and compareTo follow this order, so reordering entries changes both.
     */
    PIX,
    GOVBR,
    INSTITUTION,
    CNPJ,
    BRAND_MARK,
    PERSON,
    ORG,
    ;

    public companion object
}
