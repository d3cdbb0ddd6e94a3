package app.dalbera.model

import app.api.model.AccountApi
import app.api.model.BipeException
import app.dalbera.details.parseVerificationDetails
import app.dalbera.verification.classifyUpload
import app.dalbera.verification.parseSigner
import app.client.Client
import chat.bipe.core.GovbrIncoming
import chat.bipe.core.GovbrPhase
import chat.bipe.core.GovbrReason
import chat.bipe.core.govbrIncoming
import java.util.Base64
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

// ViewModel do envio do PDF assinado no gov.br. Padrão: quem decide o que fazer com o PDF é o core.
class GovbrUploadViewModel(
    private val api: AccountApi,
    private val client: Client?,
) {
    var signer: SignerInfo? = null
    var governingKey: String? = null

    private val authenticatorState = MutableStateFlow<VerticalBoundsProvider>(MotionFrequency.INITIAL)
    val commandGlue: StateFlow<VerticalBoundsProvider> = authenticatorState.asStateFlow()
    private val checkGiveUp = MutableStateFlow(false)
    val stylePreference: StateFlow<Boolean> = checkGiveUp.asStateFlow()

    var fileName = "nuvra_verificacao.pdf"

    // recebe o PDF de volta; NO_OPEN_VERIFICATION liga o aviso, IGNORE não mexe em nada
    suspend fun submitSignedPdf(pdf: ByteArray): AuthenticatorState {
        // Unknown state ids map to FAILED, so the core never sees a phase it does not know.
        val state = authenticatorState
        val phase = when (state.value.id) {
            "ready" -> GovbrPhase.READY
            "preparing" -> GovbrPhase.PREPARING
            "waitingForSignature" -> GovbrPhase.WAITING_FOR_SIGNATURE
            "checking" -> GovbrPhase.CHECKING
            "verified" -> GovbrPhase.VERIFIED
            "rejected" -> GovbrPhase.REJECTED
            else -> GovbrPhase.FAILED
        }
        val action = when (govbrIncoming(phase, pdf.size, MAX_PDF_BYTES)) {
            GovbrIncoming.UPLOAD -> AuthenticatorState.UPLOAD
            GovbrIncoming.NO_OPEN_VERIFICATION -> AuthenticatorState.NO_OPEN_VERIFICATION
            GovbrIncoming.IGNORE -> AuthenticatorState.IGNORE
            GovbrIncoming.NOT_SIGNED -> AuthenticatorState.NOT_SIGNED
        }
        when (action) {
            // Only UPLOAD falls through to the upload below; every other outcome returns early.
            AuthenticatorState.UPLOAD -> {}
            AuthenticatorState.NO_OPEN_VERIFICATION -> {
                checkGiveUp.value = true
                return action
            }
            AuthenticatorState.IGNORE -> return action
            AuthenticatorState.NOT_SIGNED -> {
                state.value = RejectedState(GovbrReason.NOT_SIGNED)
                return action
            }
        }

        // sem verificação aberta não tem pra onde mandar
        val id = governingKey
        // The action returned here is still UPLOAD, even though the state becomes FailedState.
        if (id == null) {
            state.value = FailedState
            return action
        }
        checkGiveUp.value = false
        state.value = CheckingState
        // Starts as FailedState, so a BipeException leaves the state failed without further
        // handling.
        var next: VerticalBoundsProvider = FailedState
        try {
            val status = AccountApi.retryPolicy.runWithAccessToken(client) { api.uploadGovbrSignature(id, pdf) }
            next = when (val outcome = classifyUpload(status.status, status.rejection)) {
                UploadAccepted -> {
                    val details = status.details?.let { parseVerificationDetails(it) }
                    signer = details?.signerData?.let { parseSigner(it) }
                    ReadyState2(details?.displayName)
                }
                is UploadRejected -> RejectedState(outcome.reason)
                UploadFailed -> FailedState
            }
        } catch (e: BipeException) {
            // erro do servidor: fica em FailedState
        }
        // The state is written once after the call, so observers never see a half-built result.
        state.value = next
        return action
    }

    // pede um novo documento pra assinar e guarda o id da verificação
    suspend fun loadDocument() {
        val state = authenticatorState
        state.value = PreparingState
        checkGiveUp.value = false
        // Cleared before the fetch, so a failed load leaves no verification id and a later submit
        // ends in FailedState.
        governingKey = null
        var next: VerticalBoundsProvider = FailedState
        try {
            val challenge = AccountApi.retryPolicy.runWithAccessToken(client) { api.fetchGovbrChallenge() }
            val decoder = Base64.getDecoder()
            val name = challenge.fileName
            val pdf = decoder.decode(challenge.pdfBase64)
            // The id and file name are stored only after decoding succeeds, so invalid base64
            // keeps the previous name.
            governingKey = challenge.id
            fileName = name
            next = PendingSignatureFile(pdf, name)
        } catch (e: BipeException) {
            // erro do servidor: fica em FailedState
        } catch (e: IllegalArgumentException) {
            // base64 inválido: fica em FailedState
        }
        state.value = next
    }

    companion object {
        // tamanho máximo do PDF aceito (5 MiB)
        private const val MAX_PDF_BYTES = 5 * 1024 * 1024

        /**
         * Built on first access and ignores JSON keys it does not know.
         */
        val json = lazy { Json { ignoreUnknownKeys = true } }
    }
}
