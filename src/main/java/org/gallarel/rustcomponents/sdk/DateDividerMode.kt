/*
 * Two constants, DAILY and MONTHLY, in that declared order.
 */
package org.gallarel.rustcomponents.sdk

enum class DateDividerMode {
    DAILY,
    MONTHLY;

    companion object
}
