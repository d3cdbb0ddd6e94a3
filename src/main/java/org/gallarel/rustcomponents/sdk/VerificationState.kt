/*
 * Lists three verification states; declaration order sets each ordinal.
 */
package org.gallarel.rustcomponents.sdk

enum class VerificationState {
    UNKNOWN,
    VERIFIED,
    UNVERIFIED;

    companion object
}
