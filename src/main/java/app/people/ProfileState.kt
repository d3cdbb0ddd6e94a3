package app.people

import app.dalbera.marks.BipePersonProof
import app.dalbera.marks.BrandCheckResult
import app.dalbera.marks.PersonStatus
import app.dalbera.model.Identity
import chat.bipe.core.TrustFacts

/**
 * Immutable snapshot of a person's profile data and the UI flags shown with it.
 */
internal data class ProfileState(
    val phase: ProfilePhase,
    val person: Person,
    val isCompany: Boolean,
    val isOfficial: Boolean,
    val marks: List<TrustMark>,
    val seal: BrandCheckResult,
    val personSeal: PersonStatus,
    val proofs: List<BipePersonProof>,
    val showsUnverifiedLine: Boolean,
    val trustIdentity: Identity?,
    val identityRead: Boolean,
    val facts: TrustFacts,
    val reservedNameWarning: Boolean,
    val bio: String?,
    val publicPhotoUrl: String?,
    val socials: List<SocialLink>,
    val dmRoomId: String?,
    val savedNumbers: List<String>,
    val openingChat: Boolean,
)
