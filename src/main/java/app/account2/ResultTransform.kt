/*
 * Replaces a VaultData's pendingSignup with a fixed value.
 */
package app.account2

internal class ResultTransform(
    private val value: PendingSignup?,
    private val id: Int,
) : Function1<VaultData, VaultData> {
    /**
     * Both branches set pendingSignup to value, whatever the id.
     */
    override fun invoke(p1: VaultData) = when (id) {
        0 -> p1.copy(pendingSignup = value)
        else -> p1.copy(pendingSignup = value)
    }
}
