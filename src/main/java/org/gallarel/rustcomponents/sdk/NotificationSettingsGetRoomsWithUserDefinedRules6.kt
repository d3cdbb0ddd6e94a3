/*
 * Lifts the completed future's RustBuffer into a Kotlin list of strings using
 * FfiConverterSequenceString.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsGetRoomsWithUserDefinedRules6: Function1<RustBuffer.ByValue,  List<String>> {
    override fun invoke(p1: RustBuffer.ByValue): List<String> =
    FfiConverterSequenceString.lift(p1)
}
