/*
 * A no-argument callback whose action is fixed by the constructor that built it: the one taking
 * inputState first sets mode 0, the one taking viewModel first sets mode 1, and both store the
 * same nine values. Mode 0 checks a code typed by the user and starts a ClientBuilderTask through
 * AgendaComposables.launchUpdates. Mode 1 starts a ClientTask through the same launcher.
 */
package app.agenda

import androidx.compose.runtime.MutableState
import app.matrix.ClientBuilderTask
import app.client.ClientTask
import app.links.LinkPatterns
import kotlinx.coroutines.CoroutineScope

class InputParser : () -> Unit {
  // Selects which of the two actions invoke() runs.
  val mode: Int
  val viewModel: ProfileNameCache
  val inputState: MutableState<String>
  val codeState: MutableState<InputCode>
  val scope: CoroutineScope
  val targetState: MutableState<*>
  val progressState: MutableState<*>
  val errorState: MutableState<*>
  val resultState: MutableState<*>
  val completedState: MutableState<*>

  constructor(
      inputState: MutableState<String>,
      codeState: MutableState<InputCode>,
      viewModel: ProfileNameCache,
      targetState: MutableState<*>,
      scope: CoroutineScope,
      progressState: MutableState<*>,
      errorState: MutableState<*>,
      resultState: MutableState<*>,
      completedState: MutableState<*>,
  ) {
    mode = 0
    this.inputState = inputState
    this.codeState = codeState
    this.viewModel = viewModel
    this.targetState = targetState
    this.scope = scope
    this.progressState = progressState
    this.errorState = errorState
    this.resultState = resultState
    this.completedState = completedState
  }

  constructor(
      viewModel: ProfileNameCache,
      inputState: MutableState<String>,
      codeState: MutableState<InputCode>,
      scope: CoroutineScope,
      targetState: MutableState<*>,
      progressState: MutableState<*>,
      errorState: MutableState<*>,
      resultState: MutableState<*>,
      completedState: MutableState<*>,
  ) {
    mode = 1
    this.viewModel = viewModel
    this.inputState = inputState
    this.codeState = codeState
    this.scope = scope
    this.targetState = targetState
    this.progressState = progressState
    this.errorState = errorState
    this.resultState = resultState
    this.completedState = completedState
  }

  override fun invoke() {
    when (mode) {
      0 -> {
        // Leading and trailing whitespace is dropped before the regex search.
        val raw = inputState.value.trim()
        // find takes the first match anywhere in the text rather than requiring the whole string
        // to match, and capture group 1 is used as the code.
        val match = LinkPatterns.codeRegex.find(raw)
        val code = match?.groupValues?.get(1)
        // With no match, only codeState changes, to CODE_INVALID, and no task is launched.
        if (code == null) {
          codeState.value = InputCode.CODE_INVALID
        } else {
          // Here codeState fills the launcher's third slot and targetState goes to the task; mode
          // 1 passes targetState second and hands codeState to the task instead.
          AgendaComposables.launchUpdates(
              scope,
              progressState,
              codeState,
              errorState,
              resultState,
              completedState,
              ClientBuilderTask(code, viewModel, targetState, null))
        }
      }
      else -> {
        // Unlike mode 0, the input is not checked here before the task is launched.
        AgendaComposables.launchUpdates(
            scope,
            targetState,
            progressState,
            errorState,
            resultState,
            completedState,
            ClientTask(viewModel, inputState, codeState, null, 5))
      }
    }
  }
}
