/*
 * Names a message's format: the Html singleton, or Unknown carrying any other format as a string.
 */
package org.gallarel.rustcomponents.sdk

sealed class MessageFormat {
    object Html : MessageFormat()

    data class Unknown(
        val `format`: String
    ) : MessageFormat() {
        companion object
    }

    companion object
}
