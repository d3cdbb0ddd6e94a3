package app.stickers

import app.dalbera.marks.CnpjBody
import app.dalbera.marks.SignatureBody
import app.chat2.Claim
import app.chat2.ClaimViewModel
import app.api.model.BipeBusinessClaim
import java.util.Base64
import kotlinx.coroutines.flow.update

// The business claim's requests, moved unchanged out of StickerImportCoroutine.kt, where R8 had merged them.

suspend fun ClaimViewModel.verifyClaim(session: String, cnpj: String) {
    val claim = api.executeRequest(
        "POST", listOf("v1", "me", "business"),
        body = api.encodeBody(CnpjBody.serializer(), CnpjBody(cnpj)), session, BipeBusinessClaim.serializer(),
    )
    state.update { it.copy(phase = Claim(claim)) }
}

suspend fun ClaimViewModel.uploadBusinessSignature(session: String, photo: ByteArray) {
    val encoded = Base64.getEncoder().encodeToString(photo)
    val claim = api.executeRequest(
        "POST", listOf("v1", "me", "business", "ecnpj"),
        body = api.encodeBody(SignatureBody.serializer(), SignatureBody(encoded)),
        session, BipeBusinessClaim.serializer(),
    )
    state.update { it.copy(phase = Claim(claim)) }
}

/** DomainInputAction kind 0's request: the CNPJ [cnpj] claimed (verifyClaim) with the token that submitClaim hands it. */
@Suppress("FunctionName")
fun StickerImportCoroutine(viewModel: ClaimViewModel, cnpj: String): suspend (String) -> Any? = { token -> viewModel.verifyClaim(token, cnpj) }
