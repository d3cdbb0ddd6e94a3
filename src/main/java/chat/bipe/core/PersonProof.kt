package chat.bipe.core

/**
 * A PersonProof: what a peer presents to prove who — and how human — they are.
 */
data class PersonProof (
    var scheme: kotlin.String, 
    var assurance: kotlin.String, 
    var country: kotlin.String, 
    /**
     * The badge the prover holds.
     */
    var mark: SealMark, 
    /**
     * The badge issuer's index on the prover's registered world; the same badge is a different index to a different prover.
     */
    var badgeIndex: kotlin.UInt
) {
    /**
     * Equality includes badgeIndex, so the same mark held by two different provers compares
     * unequal.
     */
    companion object
}
