/*
 * Works out which other sessions can receive the current handle and stores that list as the
 * state's slotAllows. refresh publishes an empty list when there is no current handle, or when the
 * own account's pending check returns true or fails. Otherwise it checks each of getOtherSessions
 * in order. It keeps a session only if it is confirmed, has an access token and its GET
 * v1/me/handle reply has a null handle. publish then replaces the list.
 */
package app.feature.settings

import app.api.model.MyHandle
import dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

// OtherSessions の move 対象可否取得パイプライン。
// フロー: 本人のハンドル有無と保留状態をチェック → 各 otherSession を順次チェック
// （確認済みかつアクセストークンがあり、GET /v1/me/handle のハンドルが null なら候補）→ 結果で State を更新。
class MemberRefreshContinuation(private val owner: HandleViewModel) {
    // エラーは各 session の pending / handle 取得個別に runCatching（一件失敗で全滅しない）。
    internal suspend fun CoroutineScope.refresh() {
        if (owner.state.value.currentHandle == null) {
            // 現ハンドルが空なら移す対象はない。
            publish(emptyList())
            return
        }
        // 本人が保留中ならどこにも移せない。
        val selfPending = runCatching {
            ConfirmDialog.checkPending(client = owner.api, userId = owner.session.userId)
        }.getOrDefault(true) // エラーは保守的（移す口を出さない）
        if (selfPending) {
            publish(emptyList())
            return
        }
        val result = mutableListOf<MoveTarget>()
        for (other in owner.getOtherSessions()) {
            val confirmed = runCatching {
                !ConfirmDialog.checkPending(client = owner.api, userId = other.userId)
            }.getOrDefault(false)
            val accessToken = other.accessToken()
            if (!confirmed || accessToken == null) continue // 未確認またはトークンなしは候補にしない
            val handleSetFree = runCatching {
                owner.api.executeRequest(
                    method = "GET",
                    pathComponents = listOf("v1", "me", "handle"),
                    openId = accessToken,
                    serializer = MyHandle.serializer(),
                ).let { it != null && it.handle == null }
            }.getOrDefault(false)
            if (handleSetFree) {
                // When the name lookup fails or returns a blank name, the userId is shown instead.
                val display = runCatching { other.client.displayName() }.getOrNull()
                result.add(
                    MoveTarget(
                        userId = other.userId,
                        displayName = display?.takeIf { !it.isBlank() } ?: other.userId,
                    ),
                )
            }
        }
        publish(result)
    }

    // 対象リストを全置換する。
    private fun publish(list: List<MoveTarget>) {
        // Only slotAllows changes; every other field keeps the value read here.
        val s = owner.state.value
        owner.state.value = s.copy(
            slotAllows = list,
        )
    }
}
