/*
 * Four Double cut-offs named after the rankings above VERY_WEAK, which the
 * PasswordStrengthEstimator constructor lowers across to Rust.
 */
package org.gallarel.rustcomponents.sdk

data class PasswordStrengthThresholds (
    var `weak`: Double,
    var `fair`: Double,
    var `strong`: Double,
    var `veryStrong`: Double
) {
    companion object
}
