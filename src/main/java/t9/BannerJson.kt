/*
 * Converts the account server's banner JSON into a BannerResponse and back. bannerResponse reads
 * the keys that bannerJson writes. Whenever "banner" is absent or not an object, or a required
 * field is missing, it returns an empty BannerResponse.
 */
package t9

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The account server's banner answer (v1/banner): a banner missing a required field counts as none. */
fun bannerResponse(json: JsonObject): BannerResponse {
    val banner = json["banner"] as? JsonObject ?: return BannerResponse()
    // runCatching turns a non-primitive value, where jsonPrimitive throws, into null, and
    // contentOrNull turns a JSON null into null too.
    fun field(obj: JsonObject, name: String) = runCatching { obj[name]?.jsonPrimitive?.contentOrNull }.getOrNull()
    val links = (banner["update_links"] as? JsonObject)?.let { links ->
        val ios = field(links, "ios")
        val android = field(links, "android")
        // A missing ios or android link drops only update_links, not the banner.
        if (ios != null && android != null) UpdateLinks(ios, android) else null
    }
    return BannerResponse(
        BipeRemoteBanner(
            field(banner, "id") ?: return BannerResponse(),
            field(banner, "title") ?: return BannerResponse(),
            field(banner, "text") ?: return BannerResponse(),
            field(banner, "link") ?: return BannerResponse(),
            field(banner, "min_app_version"),
            links,
            field(banner, "expires_at") ?: return BannerResponse(),
        ),
    )
}

/** [banner] as the account server writes it. */
fun bannerJson(banner: BipeRemoteBanner?): JsonObject = buildJsonObject {
    if (banner != null) put("banner", buildJsonObject {
        put("id", banner.id)
        put("title", banner.title)
        put("text", banner.text)
        put("link", banner.link)
        // The optional keys are written only when set, matching the nulls bannerResponse accepts.
        banner.minAppVersion?.let { put("min_app_version", it) }
        banner.updateLinks?.let { put("update_links", buildJsonObject { put("ios", it.ios); put("android", it.android) }) }
        put("expires_at", banner.expiresAt)
    })
}
