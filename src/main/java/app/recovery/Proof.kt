/*
 * Carries a BipeLinkProof as one kind of ProofResult.
 */
package app.recovery

import app.account2.BipeLinkProof

data class Proof(
    val proof: BipeLinkProof,
) : ProofResult
