package app.dalbera.ui

/**
 * Fixed values that the verification and profile code check against. The issuer key and the
 * schemes are the ones the bundled issuers list names; the signed lists' own signing keys are not
 * part of the app, so trustedKeys is empty and a list is trusted only through an issuer it names.
 */
object Constants {
    /** Keys, by kid, that may sign the operator and issuer lists (URL-safe Base64). */
    @JvmField
    val trustedKeys: Map<String, String> = emptyMap()

    /** The built-in issuer keys, by kid, used while no issuers list is held (URL-safe Base64). */
    @JvmField
    val issuerKeys: Map<String, String> = mapOf("prod-2026-10" to "9j3_slBroZbxa3B6Tdgcm_U-O_LIdrNFXzDgY8oLwxE")

    /** The public-office categories an office badge may name. */
    @JvmField
    val categories: Set<String> = setOf("executivo", "legislativo", "judiciario")

    /** The person verification schemes known without an issuers list. */
    @JvmField
    val personSchemes: List<PersonScheme> = listOf(
        PersonScheme("br.pix", "pix", "bank", "regular", "Pix", "Pix"),
        PersonScheme("br.govbr", "govbr", "state", "fill", "gov.br", "gov.br"),
    )

    /** The app's own official accounts, shown with the verified seal. */
    @JvmField
    val officialUserIds: Set<String> = setOf("@bipe:bipe.net.br")

    /** The official accounts' names, folded as TextFormat.normalizeForNames folds them, each with its account; another account under one of them is flagged. */
    @JvmField
    val knownNames: Map<String, String> = mapOf("bipe" to "@bipe:bipe.net.br")

    /** The service accounts (bots) left out of member lists and invites; the first commit names none. */
    @JvmField
    val serviceIds: Set<String> = emptySet()

    /** The accounts whose direct chats are news channels; the first commit names none. */
    @JvmField
    val newsUserIds: Set<String> = emptySet()

    /** The distances, in metres, that a shared live location may move before it is sent again; 50 is the default. */
    @JvmField
    val LIVE_LOCATION_DISTANCES: List<Int> = listOf(10, 25, 50, 100, 250)

    /** The regions the app is offered in, by code (bipe_region_<code> names each); Brazil alone. */
    @JvmField
    val regionCodes: List<String> = listOf("br")

    /** The social networks whose handles a profile shows, in the profile's order; {handle} in a url is the handle. */
    @JvmField
    val socialPlatforms: List<SocialPlatform> = listOf(
        SocialPlatform("instagram", "Instagram", "[A-Za-z0-9._]{1,30}", "https://instagram.com/{handle}"),
        SocialPlatform("x", "X", "[A-Za-z0-9_]{1,15}", "https://x.com/{handle}"),
        SocialPlatform("tiktok", "TikTok", "[A-Za-z0-9._]{2,24}", "https://www.tiktok.com/@{handle}"),
        SocialPlatform("youtube", "YouTube", "[A-Za-z0-9._-]{3,30}", "https://www.youtube.com/@{handle}"),
        SocialPlatform("linkedin", "LinkedIn", "[A-Za-z0-9-]{3,100}", "https://www.linkedin.com/in/{handle}"),
    )

    /** The business chats' own filters, by status, in the order they are offered (CatalogFilterAction lists a picked set in it). */
    @JvmField
    val customFilters: List<String> = app.api.model.BipeChatAssignment.STATUSES
}
