/*
 * Lifts the Long produced by completing the future into a Kotlin HomeserverLoginDetails through
 * its converter.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientHomeserverLoginDetails6: (Long) -> HomeserverLoginDetails {
    override fun invoke(r: Long): HomeserverLoginDetails {
        return FfiConverterTypeHomeserverLoginDetails.lift(r)
    }

}
