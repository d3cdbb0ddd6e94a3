package app.model

import android.content.Context
import chat.bipe.app.R

/** Why a profile's social handle was refused: its wire id is the reason of a profile_invalid answer. */
enum class SocialErrorKind(val id: String) {
    SOCIAL_INVALID("social_invalid"),
    SOCIAL_RESERVED("social_reserved");

    /** The text for the user; [platformName] names the network whose handle was refused, when known. */
    fun toUserMessage(context: Context, platformName: String?): String {
        val platform = platformName ?: context.getString(R.string.bipe_profile_social_handle)
        return when (this) {
            SOCIAL_INVALID -> context.getString(R.string.bipe_profile_social_invalid, platform)
            SOCIAL_RESERVED -> context.getString(R.string.bipe_profile_social_reserved, platform)
        }
    }

    companion object {
        fun findKindById(id: String): SocialErrorKind? = entries.firstOrNull { it.id == id }
    }
}
