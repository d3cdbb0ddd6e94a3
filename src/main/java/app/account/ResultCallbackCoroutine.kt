/*
 * On invoke, looks up a DM room id and passes it to onResolved only when one is found.
 */
package app.account

internal class ResultCallbackCoroutine(private val resolver: InviteResolver, private val onResolved: (roomId: String) -> Unit) {
    suspend operator fun invoke() {
        resolver.findDmRoomId()?.let(onResolved)
    }
}
