/*
 * Lifts the Long produced by completing the future into a Kotlin SessionVerificationController
 * through FfiConverterTypeSessionVerificationController.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetSessionVerificationController6: (Long) -> SessionVerificationController {
    override fun invoke(r: Long): SessionVerificationController {
        return FfiConverterTypeSessionVerificationController.lift(r)
    }

}
