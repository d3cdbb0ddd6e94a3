/*
 * Two-valued poll kind, DISCLOSED or UNDISCLOSED; the empty companion lets other code add
 * extensions on PollKind.Companion.
 */
package org.gallarel.rustcomponents.sdk

enum class PollKind {
    DISCLOSED,
    UNDISCLOSED;

    companion object
}
