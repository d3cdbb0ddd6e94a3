/*
 * Runs one of several click actions on three untyped captured values. Each branch casts first,
 * second and third to the types it needs, so a wrongly built instance fails with a
 * ClassCastException only when clicked. Branches 0, 3, 4 and 5 write to a MutableState held in
 * second. Branch 2 and the fallback call the captured functions in a fixed order.
 */
package calvodex

import android.app.Activity
import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import android.view.View
import androidx.compose.runtime.MutableState
import app.agenda.QuoteDraftTarget
import app.api.model.BipeQuote
import app.api.model.QuoteRequest
import app.api.performHaptic
import app.chat3.ChatSummary
import app.settings2.LanguageSetting
import app.timeline.Draft
import app.timeline.DraftManager
import app.timeline.Pin
import app.dalbera.ui.FeedbackType
import kotlinx.coroutines.flow.update

/** Click actions; the branch decides how the captured values are read. */
class ViewActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val branch: Int,
) : () -> Unit {
    /**
     * This form takes the state third in its parameter list but stores it as second, which is
     * where the state-writing branches read it.
     */
    constructor(first: Any?, third: Any?, state: MutableState<*>, branch: Int) : this(first, state, third, branch)

    @Suppress("UNCHECKED_CAST")
    override fun `invoke`(): kotlin.Unit {
        when (branch) {
            0 -> {
                // The summary is stored only while the boolean state is false. If the state is
                // true, the click does nothing.
                if (!(second as MutableState<Boolean>).value) {
                    (third as MutableState<ChatSummary?>).value = first as ChatSummary
                }
            }

            1 -> {
                performHaptic(first as View, FeedbackType.Tick)
                val activity = second as Activity?
                if (activity != null) {
                    val selected = third as LanguageSetting
                    if (selected != LanguageSetting.current(activity)) {
                        // On API 33 and above the locale goes to LocaleManager. Older versions
                        // write the code to preferences with commit, which is synchronous, so the
                        // write finishes before the activity is recreated.
                        if (Build.VERSION.SDK_INT >= 33) {
                            activity.getSystemService(LocaleManager::class.java)!!.applicationLocales =
                                LocaleList.forLanguageTags(selected.languageTag ?: "")
                        } else {
                            activity.getSharedPreferences("bipe_settings", 0).edit().putString("app_language", selected.code).commit()
                            activity.recreate()
                        }
                    }
                }
            }

            2 -> {
                val draft = first as Draft
                val roomId = draft.roomId
                // Any saved draft for the same room is dropped and the new one is appended. For
                // example, drafts for rooms A and B plus a new A leave B, then the new A.
                DraftManager.stateFlow.update { it.copy(drafts = it.drafts.filter { saved -> saved.roomId != roomId } + draft) }
                (second as () -> Unit)()
                (third as (String) -> Unit)(roomId)
            }

            3 -> {
                (second as MutableState<Boolean>).value = false
                (first as (String) -> Unit)((third as Pin).eventId)
            }

            4 -> {
                (second as MutableState<QuoteDraftTarget?>).value = QuoteDraftTarget(
                    request = null,
                    quote = first as BipeQuote,
                    customerName = third as String,
                    link = false,
                )
            }

            5 -> {
                (second as MutableState<QuoteDraftTarget?>).value = QuoteDraftTarget(
                    request = first as QuoteRequest,
                    quote = null,
                    customerName = third as String,
                    link = false,
                )
            }

            else -> {
                (first as () -> Unit)()
                (second as (String) -> Unit)((third as ChatSummary).roomId)
            }
        }
        return kotlin.Unit
    }
}
