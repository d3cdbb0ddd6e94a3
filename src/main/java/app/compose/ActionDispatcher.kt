/*
 * Implements many small zero-argument callbacks in one class. Each instance stores an opcode and
 * two captured values, and invoke switches on the opcode, casts both values to the types that
 * branch expects and acts on them. Most branches forward an event to a captured function, write a
 * MutableState, or call a view model, controller or store; a few start activities or copy to the
 * clipboard. Every branch returns Unit, and values that do not match their opcode fail with
 * ClassCastException at invoke.
 */
package app.compose

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.SectionTab
import app.account.SectionViewModel
import app.chat.ChatActions
import app.chat.ChatEntry
import app.chat.ChatEvent
import app.chat.ChatLink
import app.chat.ChatUiState
import app.chat.ChatViewModel
import app.chat.CopyAction
import app.files.FileChoice
import app.identity.IdentityPrompt
import app.identity.IdentityReload
import app.identity.IdentityState
import app.identity.IdentityTaskStatus
import app.identity.IdentityUiState
import app.identity.IdentityViewModel
import app.identity.InitialIdentityState
import app.recovery.RecoveryAlertStore
import app.recovery.RecoveryController
import app.recovery.AlertStatus
import app.screens.ScreenEvent
import app.search.SearchEvent
import app.tasks.BlockTask
import app.tasks.ViewModelTask
import app.appearance.Toaster
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

// Shared no-argument callback: `opcode` selects the body, `receiver` and
// `payload` are the two captured values it works on.
class ActionDispatcher(val opcode: Int, val receiver: Any?, val payload: Any?) : Function0<Any?> {

    /**
     * Fixes opcode 12, so invoking opens the link's URL; the host argument is accepted but never
     * stored.
     */
    constructor(host: i1.v_2, context: Context, link: ChatLink) : this(12, context, link)

    /**
     * Fixes opcode 5; the cast to pe.i_2 happens here, so a block of another type fails at
     * construction rather than at invoke.
     */
    constructor(scope: CoroutineScope, block: Function1<*, *>) : this(5, scope, block as pe.i_2)

    /**
     * Nothing on this object changes during invoke, so one instance can be invoked any number of
     * times with the same effect.
     */
    override fun invoke(): Any? {
        val button = receiver
        val item = payload

        when (opcode) {

            0 -> {
                (button as lf.i_2).r(item)
                return Unit
            }
            1 -> {
                val onClickState = button as Function0<*>
                val rememberUpdatedState = item as Function0<*>
                // The first function always runs before the second, so its effects are in place
                // when the second runs.
                onClickState.invoke()
                rememberUpdatedState.invoke()
                return Unit
            }
            10 -> {
          (button as Context).startActivity(item as Intent)
          return Unit
     }
            25 -> {
                val callback = button as Function1<Any?, *>
                callback.invoke((item as je.j_2).M)
                return Unit
            }
            11 -> {
                val screen2 = button as Function1<Any?, *>
                val screenState2 = item as ScreenEvent
                screen2.invoke(screenState2)
                return Unit
            }
            8 -> {
                val screen3 = button as Function1<Any?, *>
                val screenState3 = item as ChatEvent
                screen3.invoke(screenState3)
                return Unit
            }
            12 -> {
          val context = button as Context
          val address3 = item as ChatLink
          // If startActivity throws, for example when nothing handles the intent, the throwable
          // goes to h0.h_2.s and invoke still returns Unit.
          try {
               context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(address3.url)).addCategory("android.intent.category.BROWSABLE"))
          } catch (e: Throwable) {
               h0.h_2.s(e)
          }
          return Unit
     }
            13 -> {
          val context4 = button as Context
          val onCopy = item as CopyAction
          val systemService = context4.getSystemService(ClipboardManager::class.java)
          // Without a clipboard service the copy is skipped, yet the copied toast still shows.
          if (systemService != null) {
               // The same text serves as both the clip label and its content.
               val newPlainText = ClipData.newPlainText(onCopy.content.text, onCopy.content.text)
               systemService.setPrimaryClip(newPlainText)
          }
          Toaster.show(context4, R.string.bipe_app_copied)
          return Unit
     }
            22 -> {
                val viewModel = button as IdentityViewModel
                val sideEffect = item as Context
                val intrinsicsSource = viewModel.uiState
                val identityKey = (intrinsicsSource.value as IdentityUiState).selected
                // The task starts only when something is selected and the status is IDLE, so
                // invoking again while a task is busy does nothing.
                if (identityKey != null && (intrinsicsSource.value as IdentityUiState).taskStatus == IdentityTaskStatus.IDLE) {
                    jf.b0_2.y(viewModel.scope, null, AccountTaskCoroutine(viewModel, sideEffect, identityKey, null, 27), 3)
                }
                return Unit
            }
            27 -> {
                val k9ViewModel2 = button as SectionViewModel
                val onClickState2 = item as Function0<*>
                k9ViewModel2.clearSelection()
                onClickState2.invoke()
                return Unit
            }
            5 -> {
                val person = button as CoroutineScope
                val personState = item as pe.i_2
                // The captured block is wrapped in a BlockTask and passed to jf.b0_2.y together
                // with the captured scope.
                jf.b0_2.y(person, null, BlockTask(personState as Function1<*, *>, null), 1)
                return Unit
            }
            24 -> {
                val prompt = button as IdentityPrompt
                (item as MutableState<Boolean>).value = false
                prompt.dismiss()
                return Unit
            }
            18 -> {
                val store = button as RecoveryAlertStore
                val callback = item as Function0<*>
                // The store is reset before the callback, so the callback sees the cleared state.
                store.reset()
                callback.invoke()
                return Unit
            }
            21 -> {
                val deleteFn2 = button as MutableState<Any?>
                val setLoadingState = item as k2.f1_2
                deleteFn2.value = IdentityReload
                // The counter goes from e() to e() + 1 through f, for example 4 becomes 5, after
                // the state is set to IdentityReload.
                setLoadingState.f(setLoadingState.e() + 1)
                return Unit
            }
            15 -> {
                val entry = button as ChatEntry
                val row3 = item as MutableState<ChatEntry?>
                row3.value = entry
                return Unit
            }
            20 -> {
                val saveAsFn2 = button as RecoveryController
                val textButton3 = item as FileChoice
                saveAsFn2.select(textButton3)
                return Unit
            }
            16 -> {
                val elementsLoading3 = button as Function1<Any?, *>
                val search3 = item as SearchEvent
                elementsLoading3.invoke(search3)
                return Unit
            }
            9 -> {
          val context5 = button as ChatViewModel
          val onStartConversationState2 = (item as ChatActions).open
          val state = context5.uiState
          // isOpening is set before the task is handed off, so a second invoke while opening is
          // ignored and no second task starts.
          if (!(state.value as ChatUiState).isOpening) {
               state.e(null, (state.value as ChatUiState).copy(isOpening = true))
               jf.b0_2.y(context5.scope, null, ViewModelTask(context5, onStartConversationState2, null, 13), 3)
          }
          return Unit
     }
            14 -> {
                val footer2 = button as Function1<Any?, *>
                val sender3 = item as ChatEntry
                // Only the entry's key is passed on, not the entry itself.
                footer2.invoke(sender3.key)
                return Unit
            }
            23 -> {
                val stateFlow = button as IdentityState
                val stateValue = item as Function0<*>
                // The callback runs only once the state differs from InitialIdentityState.
                if (stateFlow != InitialIdentityState) {
                    stateValue.invoke()
                }
                return Unit
            }
            7 -> {
                val avatarPath2 = button as ChatActions
                val onAction3 = item as String
                avatarPath2.onText.invoke(onAction3)
                return Unit
            }
            19 -> {
                val store = button as RecoveryAlertStore
                // Reset happens only for CANCELLED; any other status leaves the store untouched.
                if ((item as State<*>).value as AlertStatus == AlertStatus.CANCELLED) {
                    store.reset()
                }
                return Unit
            }
            28 -> {
                (button as SectionViewModel).select((item as MutableState<*>).value as SectionTab)
                return Unit
            }
            else -> {
                val title = button as Function1<Any?, *>
                val phoneField2 = item as SectionTab
                title.invoke(phoneField2)
                return Unit
            }
        }
    }
}
