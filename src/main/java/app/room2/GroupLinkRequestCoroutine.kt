/*
 * Runs one of two account-API calls for the view model's room, chosen by kind, with the given
 * token passed for authentication. Kind 1 creates a link by POSTing a GroupLinkRequest for the
 * room to v1/me/group-links and decoding the reply as BipeCreatedGroupLink. Kind 0 and every other
 * kind fetch the room's group links through AppUtils.getGroupLinks.
 */
package app.room2

import app.api.model.AccountApi
import app.api.model.GroupLinkRequest
import app.api.model.BipeCreatedGroupLink
import app.intent.AppUtils

class GroupLinkRequestCoroutine(
    val viewModel: GroupRoomViewModel,
    val kind: Int,
) : suspend (String) -> Any? {
    override suspend fun invoke(token: String): Any? =
        when (kind) {
            0 -> AppUtils.getGroupLinks(viewModel.apiClient, viewModel.roomId, token)
            1 ->
                viewModel.apiClient.executeRequest(
                    method = "POST",
                    pathSegments = listOf("v1", "me", "group-links"),
                    body =
                        AccountApi.encodeBody(
                            serializer = GroupLinkRequest.Companion.serializer(),
                            value = GroupLinkRequest(viewModel.roomId),
                        ),
                    authToken = token,
                    deserializer = BipeCreatedGroupLink.serializer(),
                )
            else -> AppUtils.getGroupLinks(viewModel.apiClient, viewModel.roomId, token)
        }
}
