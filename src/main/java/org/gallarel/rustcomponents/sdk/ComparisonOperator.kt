/*
 * Five fixed constants in declared order EQ, LT, GT, GE, LE; ordinals follow that order.
 */
package org.gallarel.rustcomponents.sdk

enum class ComparisonOperator {
    EQ,
    LT,
    GT,
    GE,
    LE;

    companion object
}
