/*
 * Five strength levels, declared in ordinal order from VERY_WEAK to VERY_STRONG.
 */
package org.gallarel.rustcomponents.sdk

enum class PasswordStrengthRanking {
    VERY_WEAK,
    WEAK,
    FAIR,
    STRONG,
    VERY_STRONG;

    companion object
}
