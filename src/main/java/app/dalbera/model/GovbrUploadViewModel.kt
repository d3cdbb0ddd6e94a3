/*
 * Runs the gov.br signing flow: loadDocument fetches a PDF to sign and stores its verification id,
 * then submitSignedPdf sends the signed PDF back under that id. Both methods write progress to one
 * shared state flow, exposed as commandGlue. stylePreference is set when a PDF arrives with no
 * open verification. The core's govbrIncoming decides what to do with an incoming PDF, based on
 * the current phase and the PDF size.
 */
package app.dalbera.model

import app.api.model.AccountApi
import app.api.model.AuthTokenManager
import app.api.model.BipeException
import app.dalbera.details.parseVerificationDetails
import app.dalbera.verification.classifyUpload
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
    private val client: AuthTokenManager,
) {
    /**
     * Set from the parsed badge only after an accepted upload; stays null when the response has no
     * badge.
     */
    var signer: BadgeScheme? = null
    /**
     * Cleared at the start of every loadDocument, so a failed load leaves it null.
     */
    var governingKey: String? = null

    private val authenticatorState = MutableStateFlow<ProcessState>(ReadyState.instance)
    val commandGlue: StateFlow<ProcessState> = authenticatorState.asStateFlow()
    private val checkGiveUp = MutableStateFlow(false)
    val stylePreference: StateFlow<Boolean> = checkGiveUp.asStateFlow()

    var fileName = "nuvra_verificacao.pdf"

    // recebe o PDF de volta; NO_OPEN_VERIFICATION liga o aviso, IGNORE não mexe em nada
    suspend fun submitSignedPdf(pdf: ByteArray): GovbrIncoming {
        val state = authenticatorState
        // Turns the state id into the core's phase; any unknown id counts as FAILED.
        val phase = when (state.value.id) {
            "ready" -> GovbrPhase.READY
            "preparing" -> GovbrPhase.PREPARING
            "waitingForSignature" -> GovbrPhase.WAITING_FOR_SIGNATURE
            "checking" -> GovbrPhase.CHECKING
            "verified" -> GovbrPhase.VERIFIED
            "rejected" -> GovbrPhase.REJECTED
            else -> GovbrPhase.FAILED
        }
        // The when must cover all four values, so a new GovbrIncoming value fails to compile here.
        val action = when (govbrIncoming(phase, pdf.size.toLong(), MAX_PDF_BYTES)) {
            GovbrIncoming.UPLOAD -> GovbrIncoming.UPLOAD
            GovbrIncoming.NO_OPEN_VERIFICATION -> GovbrIncoming.NO_OPEN_VERIFICATION
            GovbrIncoming.IGNORE -> GovbrIncoming.IGNORE
            GovbrIncoming.NOT_SIGNED -> GovbrIncoming.NOT_SIGNED
        }
        when (action) {
            GovbrIncoming.UPLOAD -> {}
            GovbrIncoming.NO_OPEN_VERIFICATION -> {
                // Only raises the warning flag; the process state stays as it was.
                checkGiveUp.value = true
                return action
            }
            GovbrIncoming.IGNORE -> return action
            GovbrIncoming.NOT_SIGNED -> {
                // Rejected locally, with no call to the server.
                state.value = RejectedState(GovbrReason.NOT_SIGNED)
                return action
            }
        }

        // sem verificação aberta não tem pra onde mandar
        val id = governingKey
        // If the core says UPLOAD but loadDocument never stored an id, the state ends up failed.
        if (id == null) {
            state.value = FailedState.instance
            return action
        }
        checkGiveUp.value = false
        state.value = CheckingState.instance
        // Starts as failed, so a BipeException leaves FailedState after the catch.
        var next: ProcessState = FailedState.instance
        try {
            // runWithAccessToken passes the token holder to the lambda, and the upload uses its
            // accessToken.
            val status = AccountApi.retryPolicy.runWithAccessToken(client) { api.uploadGovbrDocument(id, pdf, it.accessToken) }
            next = when (val outcome = classifyUpload(status.state, status.reason)) {
                UploadAccepted -> {
                    val details = status.badge?.let { parseVerificationDetails(it) }
                    signer = details?.toScheme()
                    // The name is null when the response has no badge.
                    ReadyState2(details?.name)
                }
                is RejectedResult -> RejectedState(outcome.reason)
                else -> FailedState.instance
            }
        } catch (e: BipeException) {
            // erro do servidor: fica em FailedState
        }
        state.value = next
        return action
    }

    // pede um novo documento pra assinar e guarda o id da verificação
    suspend fun loadDocument() {
        val state = authenticatorState
        state.value = PreparingState.instance
        checkGiveUp.value = false
        governingKey = null
        // Same pattern: both caught exceptions leave FailedState.
        var next: ProcessState = FailedState.instance
        try {
            val challenge = AccountApi.retryPolicy.runWithAccessToken(client) { api.fetchGovbrChallenge(it.accessToken) }
            val decoder = Base64.getDecoder()
            val name = challenge.fileName
            val pdf = decoder.decode(challenge.pdf)
            // The id and the file name are stored only after decoding succeeds, so bad base64
            // keeps the id null.
            governingKey = challenge.verificationId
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
        private const val MAX_PDF_BYTES = 5L * 1024 * 1024

        /**
         * Built on first access; the parser skips JSON keys it does not know.
         */
        val json = lazy { Json { ignoreUnknownKeys = true } }
    }
}
