package app.api.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Codec do `chat.bipe.feed_post`. */
object FeedPostCodec {

    private val json = Json { ignoreUnknownKeys = true }

    /** Carga: `{"chat.bipe.feed_post":{"id":"…","url":"…"}}`. */
    fun encodeFeedPost(post: BipeFeedPost): String = buildJsonObject {
        // The encoder writes the key at the top level, and `extractPostId` also accepts that
        // unwrapped form.
        put("chat.bipe.feed_post", buildJsonObject {
            put("id", post.id)
            put("url", post.url)
        })
    }.toString()

    /**
     * Extrai o id validado de uma carga `chat.bipe.feed_post`, direta ou dentro
     * de `content`; [postIdPattern] rejeita ids fora do formato.
     */
    fun extractPostId(paramsJson: String?): String? {
        // Null becomes "", which fails to parse. Malformed JSON or a non-object root returns null.
        val root = runCatching { json.parseToJsonElement(paramsJson.orEmpty()) as? JsonObject }
            .getOrNull() ?: return null
        // `content` is used only when it is an object. Otherwise the root itself is searched.
        val body = (root["content"] as? JsonObject) ?: root
        val feedPost = body["chat.bipe.feed_post"] as? JsonObject ?: return null
        // The id must be a JSON string, so {"id":123} returns null.
        val id = (feedPost["id"] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return null
        // "abc123" passes. "Abc" or a 41-character id returns null.
        return id.takeIf { postIdPattern.matches(it) }
    }

    // De 1 a 40 letras minúsculas ou dígitos.
    private val postIdPattern = Regex("^[a-z0-9]{1,40}$")
}
