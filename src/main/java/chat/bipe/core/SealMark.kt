/*
 * Two possible seal mark variants, FILL or REGULAR, and no others.
 */
package chat.bipe.core

enum class SealMark {
    FILL,
    REGULAR;
    companion object
}
