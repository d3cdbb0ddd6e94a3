/*
 * Pairs a link provider with its linked and available flags.
 */
package app.settings2

import app.account2.LinkProvider

data class Row(
    val provider: LinkProvider,
    val linked: Boolean,
    val available: Boolean,
)
