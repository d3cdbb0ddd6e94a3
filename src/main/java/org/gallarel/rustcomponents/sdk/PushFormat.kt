/*
 * Push format enum with the single constant EVENT_ID_ONLY, so every value of this type is that
 * constant.
 */
package org.gallarel.rustcomponents.sdk

enum class PushFormat {
    EVENT_ID_ONLY;

    companion object
}
