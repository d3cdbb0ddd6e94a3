/*
 * One estimate method, taking a password and extra user inputs, which PasswordStrengthEstimator
 * implements.
 */
package org.gallarel.rustcomponents.sdk

interface PasswordStrengthEstimatorInterface {
    fun `estimate`(`password`: String, `userInputs`: List<String>): PasswordStrengthEstimate

    companion object
}
