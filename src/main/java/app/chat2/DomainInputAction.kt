/*
 * Handles a claim input's submit action: caseId 0 normalizes a business tax id and submits it,
 * while other cases reduce the text to a host name, then submit it or post an invalid-domain
 * notice.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import app.api.normalizeBusinessTaxId
import app.stickers.StickerImportCoroutine
import app.timeline.SyncJob
import chat.bipe.app.R
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.flow.update

class DomainInputAction(private val viewModel: ClaimViewModel, private val inputState: MutableState<Any?>, private val caseId: Int) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            // When normalizeBusinessTaxId returns null, nothing is submitted and the input stays
            // as typed.
            0 -> normalizeBusinessTaxId(inputState.value as String)?.let { viewModel.submitClaim(EmoteRoom, StickerImportCoroutine(viewModel, it)) }
            else -> {
                // Reduce the input to a bare host name (no scheme, path, "www." or trailing dot) and validate it.
                val v = (inputState.value as String).trim().lowercase(Locale.ROOT)
                var r = v
                val schemeSep = r.indexOf("://")
                if (schemeSep >= 0) r = r.substring(schemeSep + 3)
                r.indexOfFirst { it == '/' || it == '?' || it == '#' }.let { i -> if (i >= 0) r = r.substring(0, i) }
                if (r.startsWith("www.")) r = r.removePrefix("www.")
                r = r.removeSuffix(".")
                // The name may be at most 253 characters, made of labels of 1 to 63 characters
                // that don't start or end with a hyphen, ending in 2 to 63 letters.
                val domain = r.takeIf { it.length <= 253 && Pattern.compile("([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,63}").matcher(it).matches() }
                if (domain == null) {
                    viewModel.state.update { it.copy(notice = Notice(ComposableLambdas(null), R.string.bipe_claim_domain_invalid)) }
                } else {
                    viewModel.submitClaim(ComposableLambdas(null), SyncJob(viewModel, domain))
                    // The field is cleared only after a valid submit, so invalid text stays for
                    // editing.
                    inputState.value = ""
                }
            }
        }
    }
}
