package app.verification

import app.api.model.AccountApi
import app.dalbera.model.TextFormat
import app.matrix.AccountSession
import app.people.Person
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgress
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgressListener
import org.gallarel.rustcomponents.sdk.Encryption
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.VerificationState

/**
 * Initial recovery and verification states are read once from the client's encryption at
 * construction; later changes reach the flows only when written to them.
 */
class EncryptionSetupViewModel(
  scope: CoroutineScope,
  session: AccountSession,
  api: AccountApi,
) {
  @JvmField var taskHandle: TaskHandle? = null
  private val scope = scope
  val session = session
  val api = api
  private val encryption: Encryption = session.client.encryption()
  // Each state is held in a mutable flow; the public side is a read-only view of it.
  private val recoveryStateMutable = MutableStateFlow(encryption.recoveryState())
  val recoveryStateFlow = recoveryStateMutable.asStateFlow()

  private val verificationStateMutable = MutableStateFlow(encryption.verificationState())
  val verificationStateFlow = verificationStateMutable.asStateFlow()

  private val introStepMutable = MutableStateFlow(IntroStep.INTRO)
  val introStepFlow = introStepMutable.asStateFlow()

  val startingStepMutable = MutableStateFlow(RecoverySetupProgress.STARTING)
  @JvmField val requestingDeviceMutable = MutableStateFlow<RequestingDevice?>(null)
  val requestingDeviceFlow = requestingDeviceMutable.asStateFlow()

  /**
   * The starting display name is resolved from the user id alone, with every other name source
   * left null.
   */
  private val displayNameMutable = MutableStateFlow(
    TextFormat.resolveDisplayName(
      userId = session.userId,
      explicitName = null,
      profileName = null,
      handle = null,
      missingText = Person.loaderFactory()
    )
  )
  val displayNameFlow = displayNameMutable.asStateFlow()

  /**
   * Runs updateSettings in scope only when this device is VERIFIED and recovery is ENABLED; a null
   * callback does nothing.
   */
  fun maybeStartRecovery(updateSettings: (suspend () -> Unit)?) {
    // Only once this device is verified and recovery is not left half set up.
    if (recoveryStateMutable.value == RecoveryState.INCOMPLETE ||
        verificationStateMutable.value != VerificationState.VERIFIED) return
    // The guard above has already returned on INCOMPLETE, so needsRecovery is true here only for
    // ENABLED.
    val state = recoveryStateMutable.value
    val needsRecovery = state == RecoveryState.ENABLED ||
        state == RecoveryState.INCOMPLETE
    // Returns at once; the callback runs later on scope.
    scope.launch {
      if (needsRecovery) updateSettings?.invoke()
    }
  }

  // The recovery-key setup (RecoveryKeySave): null before a key is asked for, CREATING, then SHOW_KEY.
  private val modeMutable = MutableStateFlow<SetupMode?>(null)
  val mode = modeMutable.asStateFlow()
  private val recoveryKeyMutable = MutableStateFlow("")
  val recoveryKey = recoveryKeyMutable.asStateFlow()
  private val failureMutable = MutableStateFlow(false)
  val failure = failureMutable.asStateFlow()
  private val copiedMutable = MutableStateFlow(false)
  val copied = copiedMutable.asStateFlow()

  /** Turns recovery on with a new key, or replaces the key where recovery is on, and shows the key. */
  fun createRecoveryKey(replace: Boolean) {
    modeMutable.value = SetupMode.CREATING
    failureMutable.value = false
    scope.launch {
      runCatching {
        if (replace) {
          encryption.resetRecoveryKey()
        } else {
          encryption.enableRecovery(false, null, object : EnableRecoveryProgressListener {
            override fun onUpdate(status: EnableRecoveryProgress) = Unit
          })
        }
      }.onSuccess {
        recoveryKeyMutable.value = it
        recoveryStateMutable.value = encryption.recoveryState()
        modeMutable.value = SetupMode.SHOW_KEY
      }.onFailure {
        modeMutable.value = null
        failureMutable.value = true
      }
    }
  }

  fun copyRecoveryKey(context: android.content.Context) {
    val clipboard = context.getSystemService(android.content.ClipboardManager::class.java)
    clipboard?.setPrimaryClip(android.content.ClipData.newPlainText("recovery key", recoveryKeyMutable.value))
    copiedMutable.value = true
  }

  // The recovery-key handoff (RecoveryKeyScreen) by step; the screen's caller hands it this state.
  val enableStep = androidx.compose.runtime.mutableStateOf(RecoveryEnableStep.INTRO)

  /** Turns recovery on with a new key, or replaces the key where recovery is on; the key goes to [onKey], then shows. */
  fun enableRecovery(onKey: (String) -> Unit) {
    enableStep.value = RecoveryEnableStep.CREATING
    scope.launch {
      runCatching {
        if (recoveryStateMutable.value == RecoveryState.ENABLED) encryption.resetRecoveryKey()
        else encryption.enableRecovery(false, null, RecoveryProgressForwarder(this@EncryptionSetupViewModel))
      }.onSuccess {
        recoveryKeyMutable.value = it
        recoveryStateMutable.value = encryption.recoveryState()
        onKey(it)
        enableStep.value = RecoveryEnableStep.SHOW_KEY
      }.onFailure { enableStep.value = RecoveryEnableStep.ERROR }
    }
  }

  /** Offers the key to the apps that take text (a password manager, a note). */
  fun shareRecoveryKey(context: android.content.Context) {
    val send = android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
      .putExtra(android.content.Intent.EXTRA_TEXT, recoveryKeyMutable.value)
    context.startActivity(android.content.Intent.createChooser(send, null).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
  }

  /** The user has the key saved: the handoff ends. */
  fun confirmSaved() {
    enableStep.value = RecoveryEnableStep.SAVED
  }

  /** Checks the account PIN with the account server; any failure counts as a wrong PIN. */
  suspend fun checkAccountPin(pin: String): Boolean =
    runCatching { app.intent.AppUtils.checkPin(api, pin, api.signIn(session)) }.isSuccess

  /** Stops the recovery task this model started, if any. */
  fun close() {
    taskHandle?.cancel()
    taskHandle = null
  }
}
