/*
 * Mutable pair of a message body and the MessageFormat it is written in.
 */
package org.gallarel.rustcomponents.sdk

data class FormattedBody (
    var `format`: MessageFormat,
    var `body`: String
) {
    companion object
}
