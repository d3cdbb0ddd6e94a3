package app.dalbera.model

import app.api.model.AccountApi
import standin.server.signedInSession
import chat.bipe.core.GovbrIncoming
import chat.bipe.core.GovbrReason
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServer

/** The gov.br verification: the document to sign comes from the account server, and what comes back is judged there. */
@RunWith(RobolectricTestRunner::class)
class GovbrUploadTest {
    @Test
    fun theDocumentSentBackUnsignedIsRejectedAsNotSigned() = runBlocking {
        AccountServer.start()
        try {
            val api = AccountApi("https://api.messenger.example")
            val model = GovbrUploadViewModel(api, signedInSession(api, "bia@example.org").authTokenManager)

            // Nothing is open yet: a PDF that arrives now only raises the notice.
            assertEquals(GovbrIncoming.NO_OPEN_VERIFICATION, model.submitSignedPdf(ByteArray(10)))
            assertTrue(model.stylePreference.value)

            model.loadDocument()
            val document = model.commandGlue.value as PendingSignatureFile
            assertTrue(document.bytes.decodeToString().startsWith("%PDF"))
            assertEquals(GovbrIncoming.UPLOAD, model.submitSignedPdf(document.bytes))
            assertEquals(RejectedState(GovbrReason.NOT_SIGNED), model.commandGlue.value)
        } finally {
            AccountServer.stop()
        }
    }
}
