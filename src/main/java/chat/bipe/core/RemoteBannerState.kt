/*
 * Three display states for a remote banner: hidden, update or notice.
 */
package chat.bipe.core

enum class RemoteBannerState {
    HIDDEN,
    UPDATE,
    NOTICE,
    ;

    companion object
}
