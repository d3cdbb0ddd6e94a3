/*
 * Answers a brand-mark invite through the account API. Variant 0 accepts it and returns the
 * deserialized held brand mark, and any other variant refuses it and returns Unit. Both send a
 * POST to a path built from the invite id and pass roomId as the auth token.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.model.BipeHeldBrandMark
import app.api.model.BrandMarkInvite as AccountState

internal class InviteResponseFunction(
    private val variant: Int,
    private val account: AccountState,
) {
    suspend operator fun invoke(api: AccountApi, roomId: String): Any? {
        if (variant == 0) {
            return api.executeRequest(
                method = "POST",
                pathSegments = listOf("v1", "brand-marks", "invites", account.id, "accept"),
                authToken = roomId,
                deserializer = BipeHeldBrandMark.serializer(),
            )
        } else {
            // With no deserializer the refusal's response body is not parsed, and Unit is returned
            // so both branches yield a value.
            api.executeRequest(
                method = "POST",
                pathSegments = listOf(
                    "v1", "brand-marks", "invites", account.id, "refuse"),
                authToken = roomId,
                deserializer = null as kotlinx.serialization.KSerializer<Unit>?,
            )
            return Unit
        }
    }
}
