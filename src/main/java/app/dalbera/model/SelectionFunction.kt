/*
 * Each call casts args to the type its arity branch expects, so a mismatched argument throws
 * ClassCastException. Branches that update sets or VaultData return new values and leave args
 * unchanged.
 */
package app.dalbera.model

import android.content.Context
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.account2.VaultData
import app.location.OwnLiveShare
import app.media2.VideoPreparedListener
import app.stickers.Sticker

/** Several one-argument lambdas sharing one class; [arity] picks the body, [context] is the captured string. */
class SelectionFunction(val context: String, val arity: Int) : Function1<Any?, Any?> {
  override operator fun invoke(args: Any?): Any? =
      when (arity) {
          // The pair's parts become the first and third arguments of resolveDisplayName.
          0 -> { val (first, second) = args as Pair<String, String>; TextFormat.resolveDisplayName(first, null, second, null, context) }
          // Only an account holding a token is changed, its token marked unsynced; otherwise the
          // state is returned unchanged.
          1 -> (args as VaultData).let { state -> state.accounts[context]?.takeIf { it.token != null }?.let { account -> state.copy(accounts = state.accounts + (context to account.copy(tokenSynced = false))) } ?: state }
          // Drops the entry for context from pinResets.
          2 -> (args as VaultData).let { it.copy(pinResets = it.pinResets - context) }
          4 -> (args as Set<Any?>) + context
          5 -> (args as Set<Any?>) - context
          6 -> { val live = args as OwnLiveShare; (live.roomId == context) }
          // context serves as the video path, with a MediaController anchored to the new view.
          13 -> { val viewContext = args as Context; VideoView(viewContext).apply { val mc = MediaController(viewContext); mc.setAnchorView(this); setMediaController(mc); setVideoPath(this@SelectionFunction.context); setOnPreparedListener(VideoPreparedListener(this)) } }
          // For context "pack" and shortcode "smile", the result is "pack-smile".
          20 -> { val sticker = args as Sticker; context + "-" + sticker.shortcode }
          else -> { (args as SemanticsPropertyReceiver).contentDescription = context; Unit }
      }
}
