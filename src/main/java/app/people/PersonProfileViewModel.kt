package app.people

import android.content.Context
import app.api.BipeUtils
import app.appearance.Toaster
import app.dalbera.marks.*
import app.dalbera.model.MarkerNone
import app.dalbera.model.MarkerSome
import app.dalbera.model.TextFormat
import app.dalbera.model.VerifiedName
import app.dalbera.ui.Constants
import chat.bipe.app.R
import app.api.model.fetchProfileOrNull
import app.dalbera.ui.SocialPlatform
import chat.bipe.core.socialHandleClean
import chat.bipe.core.socialUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.gallarel.rustcomponents.sdk.Membership

/**
 * Profile state for a person: trust badges, the rooms the person can be invited to,
 * and the toast that ends an action.
 */
internal class PersonProfileViewModel(
    internal val context: Context,
    internal val people: UserRepository,
    internal val userId: String,
    internal val scope: CoroutineScope,
) {
    /**
     * Resolved once at construction with no name data, so the label is whatever
     * Person.loaderFactory returns at that moment; replacing the factory later does not change it
     * here.
     */
    private val fallbackDisplayName = TextFormat.resolveDisplayName(userId, null, null, null, Person.loaderFactory())

    /**
     * Starts in LOADING with pending company and name status and no marks until updateBadges
     * replaces them.
     */
    private val _state = MutableStateFlow(
        ProfileState(
            phase = ProfilePhase.LOADING,
            person = Person(userId, fallbackDisplayName),
            isCompany = false,
            isOfficial = userId in Constants.officialUserIds,
            marks = emptyList(),
            seal = Unverified,
            personSeal = LoadStatus,
            proofs = emptyList(),
            showsUnverifiedLine = false,
            trustIdentity = null,
            identityRead = false,
            facts = BipeUtils.buildTrustInfo(userId, null, MarkerNone),
            reservedNameWarning = false,
            bio = null,
            publicPhotoUrl = null,
            socials = emptyList(),
            dmRoomId = null,
            savedNumbers = emptyList(),
            openingChat = false,
        ),
    )
    val state: StateFlow<ProfileState> = _state.asStateFlow()

    /** Verified names listed instead of the cached proof when not empty. */
    var additionalProofs: List<BipePersonProof> = emptyList()

    /** Loads the user's trust identity, then refreshes the badges. */
    private suspend fun loadProfile() {
        val trustIdentity = people.getUserIdentity(userId)
        // The identity is stored before the badges are rebuilt, because updateBadges reads
        // trustIdentity from the current state.
        _state.value = _state.value.copy(trustIdentity = trustIdentity, identityRead = true)
        updateBadges(people.brandVerifier.getCompanyStatus(userId))
    }

    /**
     * Recomputes the profile's trust badges from the name proof, the contact mark and
     * the company status, and whether the unverified caption shows.
     */
    fun updateBadges(company: BrandCheckResult) {
        val current = _state.value
        val proof = people.brandVerifier.getProof(userId)
        // Order matters: a verified name proof wins over a verified company, and either wins over
        // a suspension.
        val markVerifiedName = when {
            proof is Verified -> VerifiedName(proof.payload.name)
            company is VerifiedState -> VerifiedName(company.payload.name)
            // A suspended name or company marks the trust line as suspended.
            proof == GroupPhase || company == ContentLauncher -> MarkerSome
            else -> MarkerNone
        }
        val trustInfo = BipeUtils.buildTrustInfo(userId, current.trustIdentity, markVerifiedName)
        val companyName = trustInfo.identity
        val cachedProof = people.brandVerifier.getVerifiedProof(userId)
        // Verified names are listed only for a verified company with a cached proof.
        val verifiedNamesShown = if (companyName == "verified" && cachedProof != null) {
            // A non-empty additionalProofs replaces the cached proof entirely; the cached proof is
            // listed alone only when additionalProofs is empty.
            additionalProofs.ifEmpty {
                listOf(cachedProof)
            }
        } else {
            emptyList()
        }
        // At most one name or company badge is added, taken from the first matching branch; the
        // in-person badge is added independently.
        val builtMarks = buildList {
            if (proof is Verified) {
                // The verified name is shown only where it differs from the display name.
                val verifiedName = trustInfo.verifiedName?.takeIf {
                    TextFormat.normalizeForNames(it) != TextFormat.normalizeForNames(current.person.displayName)
                }
                if (verifiedName != null) {
                    // With no verified names shown, no name badge is added even for a verified
                    // proof; the scheme label comes from the first listed proof.
                    verifiedNamesShown.firstOrNull()?.let { mark ->
                        add(
                            TrustMark(
                                TrustMarkKind.VERIFIED_NAME,
                                context.getString(
                                    R.string.bipe_badge_verified_name_via,
                                    BipeUtils.getLocalizedString(mark.scheme, context),
                                    verifiedName,
                                ),
                            ),
                        )
                    }
                }
            } else if (proof == GroupPhase) {
                add(TrustMark(TrustMarkKind.NAME_SUSPENDED, context.getString(R.string.bipe_badge_suspended)))
            } else if (company is VerifiedState.Error) {
                // A missing description gives an empty label rather than dropping the badge.
                add(TrustMark(TrustMarkKind.COMPANY_REVOKED, ContentLauncher.badgeDescription(company, context) ?: ""))
            } else if (companyName == "verified") {
                add(TrustMark(TrustMarkKind.COMPANY, context.getString(R.string.bipe_badge_company)))
            } else if (companyName == "suspended" || company == ContentLauncher) {
                add(TrustMark(TrustMarkKind.COMPANY_SUSPENDED, ContentLauncher.badgeDescription(ContentLauncher, context) ?: ""))
            }

            if (trustInfo.contact == "confirmed") {
                add(TrustMark(TrustMarkKind.CONFIRMED_IN_PERSON, context.getString(R.string.bipe_badge_verified_contact)))
            }
        }

        // Flags a display name that matches a known official name when the user is neither a known
        // id nor a verified company.
        val official = Constants.knownNames[TextFormat.normalizeForNames(current.person.displayName)] != null &&
            !current.isOfficial &&
            company !is VerifiedState
        people.brandVerifier.getCompanyStatus(userId)

        // The unverified caption shows for a checked profile of someone else with no verified
        // names and no badge beyond an in-person confirmation.
        val totallyUnverified = builtMarks.isEmpty() ||
            builtMarks.all { it.kind == TrustMarkKind.CONFIRMED_IN_PERSON }
        // Only users already present in the company cache count as checked; the own profile and
        // known official ids never show the caption.
        val unverifiedCaption = userId in people.brandVerifier.companyCache.value &&
            userId != people.session.userId &&
            !current.isOfficial &&
            verifiedNamesShown.isEmpty() &&
            totallyUnverified

        // Copies the state read at the start, so any change made to _state in between is replaced.
        _state.value = current.copy(
            marks = builtMarks,
            seal = company,
            personSeal = proof,
            proofs = verifiedNamesShown,
            showsUnverifiedLine = unverifiedCaption,
            facts = trustInfo,
            reservedNameWarning = official,
        )
    }

    /** Joined group rooms where the own user may invite, sorted by title. */
    suspend fun findInvitableRooms(): List<InviteTarget> = people.session.client.rooms()
        .mapNotNull { room ->
            if (room.membership() != Membership.JOINED) return@mapNotNull null
            // A room whose info cannot be read is skipped instead of failing the whole list.
            val info = runCatching { room.roomInfo() }.getOrNull() ?: return@mapNotNull null
            if (info.isDm || info.isDirect || info.isSpace) return@mapNotNull null
            // A failure reading power levels counts as no invite right.
            val caps = runCatching { room.getPowerLevels().canOwnUserInvite() }.getOrDefault(false)
            if (!caps) return@mapNotNull null
            // A room without a display name gets an empty title, which sorts first.
            InviteTarget(info.id, info.displayName ?: "")
        }
        .sortedWith(CaseInsensitiveComparator(1))

    /** The account whose people these are. */
    internal val session get() = people.session

    /** Where the person is read from. */
    internal val repository get() = people

    /** Loads the person again (the not-found screen's retry). */
    fun appear() {
        scope.launch { loadDetails() }
    }

    /**
     * Loads the person: their name and handle, the public profile's bio, photo and social handles, the
     * direct chat and the numbers that the device's contacts keep for them; then the trust marks.
     * NOT_FOUND when nothing is known of them.
     */
    suspend fun loadDetails() {
        _state.value = _state.value.copy(phase = ProfilePhase.LOADING)
        val person = try {
            people.getUser(userId, null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _state.value = _state.value.copy(phase = ProfilePhase.NOT_FOUND)
            return
        }
        // The public profile is asked for by the user id; it names the handle that it is published under.
        val public = runCatching { people.api.fetchProfileOrNull(userId) }.getOrNull()
        // The handles keep the public profile's order; one that cleans to nothing is left out.
        val socials = public?.socials.orEmpty().mapNotNull { (platform, raw) ->
            socialHandleClean(raw).takeIf { it.isNotEmpty() }?.let { SocialLink(SocialPlatform(platform, platform, "", ""), it, socialUrl(platform, it).orEmpty()) }
        }
        _state.value = _state.value.copy(
            phase = ProfilePhase.READY,
            person = person.copy(handle = person.handle ?: public?.handle),
            bio = public?.bio?.trim()?.takeIf { it.isNotEmpty() },
            publicPhotoUrl = public?.photoUrl,
            socials = socials,
            dmRoomId = people.findDmRoom(userId),
            savedNumbers = people.lookupContact(userId),
        )
        loadProfile()
    }

    /** Ends the running action and shows [text] as a toast. */
    fun showMessage(text: String) {
        // openingChat is cleared before the toast so the running action ends first.
        _state.value = _state.value.copy(openingChat = false)
        Toaster.showToast(text)
    }

}
