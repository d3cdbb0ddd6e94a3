package app.feature.settings

import app.api.model.BipeHandleMoveCode
import app.api.model.BipeOpenIdToken
import app.api.model.MyHandle
import kotlin.coroutines.Continuation

// ハンドルの取得・状態反映・移動・削除の各処理。
class HandleUpdateContinuation(private val owner: HandleViewModel) : suspend () -> String {
    /** The handle removal's token (BackgroundJob kind 9): kind 1 is the account API's token of the owner's session. */
    constructor(owner: HandleViewModel, continuation: Continuation<*>?, kind: Int) : this(owner)

    override suspend fun invoke(): String = owner.api.signIn(owner.session)

    internal suspend fun fetchHandle(openId: BipeOpenIdToken): MyHandle? =
        owner.api.getHandle(openId)

    // 現ハンドル名・次回変更可能日時を取得して状態に反映する。
    // 取得失敗時は状態を変えない。
    internal suspend fun updateHandle() {
        val handle = runCatching {
            // Exceptions from the token retry or the fetch are caught here and never reach the
            // caller.
            app.api.model.AccountApi.retryPolicy.runWithAccessToken(owner.session.authTokenManager) { token ->
                fetchHandle(openId = token)
            }
        }.getOrNull()
        if (handle != null) {
            val current = owner.state.value
            // The input field is overwritten with the fetched handle, or emptied when there is
            // none, so unsaved edits are lost. The status becomes EMPTY without a handle and UNCHANGED
            // otherwise.
            owner.state.value = current.copy(
                currentHandle = handle.handle,
                nextChangeAt = handle.changeableAt,
                input = handle.handle ?: "",
                status = if (handle.handle == null) HandleSaveStatus.EMPTY else HandleSaveStatus.UNCHANGED,
            )
        }
    }

    internal suspend fun moveHandle(code: String) =
        owner.api.executeRequest(
            method = "POST",
            pathSegments = listOf("v1", "me", "handle", "move"),
            authToken = code,
            deserializer = BipeHandleMoveCode.serializer(),
        )

    internal suspend fun deleteHandle(code: String) =
        owner.api.executeRequest(
            method = "DELETE",
            pathSegments = listOf("v1", "me", "handle"),
            authToken = code,
            deserializer = MyHandle.serializer(),
        )
}
