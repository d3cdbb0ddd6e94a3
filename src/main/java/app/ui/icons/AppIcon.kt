/*
 * Gives each icon the app draws one enum constant that carries its drawable resource id, so code
 * picks an icon by constant and loads the image through drawableRes; adding an icon takes a
 * drawable and a constant naming it.
 */
package app.ui.icons

import androidx.annotation.DrawableRes
import chat.bipe.app.R

/** The app's icons (the Phosphor set), each with its drawable. */
enum class AppIcon(@DrawableRes val drawableRes: Int) {
    /**
     * Declaration order fixes each constant's ordinal and its place in entries, so inserting or
     * moving one shifts the ordinals of all that follow; CLOCK already sits before CHECK_CIRCLE.
     */
    ARCHIVE(R.drawable.phosphor_archive),
    BELL(R.drawable.phosphor_bell),
    BRIEFCASE(R.drawable.phosphor_briefcase),
    CARET_LEFT(R.drawable.phosphor_caret_left),
    CHART_BAR(R.drawable.phosphor_chart_bar),
    CHAT_TEXT(R.drawable.phosphor_chat_text),
    CHECK(R.drawable.phosphor_check),
    CLOCK(R.drawable.phosphor_clock),
    CHECK_CIRCLE(R.drawable.phosphor_check_circle),
    COPY(R.drawable.phosphor_copy),
    FLAG(R.drawable.phosphor_flag),
    HANDSHAKE(R.drawable.phosphor_handshake),
    IMAGE(R.drawable.phosphor_image),
    INFO(R.drawable.phosphor_info),
    KEY(R.drawable.phosphor_key),
    LINK(R.drawable.phosphor_link),
    LOCK_SIMPLE(R.drawable.phosphor_lock_simple),
    PHONE(R.drawable.phosphor_phone),
    PLUS(R.drawable.phosphor_plus),
    PHONE_X(R.drawable.phosphor_phone_x),
    QR_CODE(R.drawable.phosphor_qr_code),
    SHARE_NETWORK(R.drawable.phosphor_share_network),
    SIGN_OUT(R.drawable.phosphor_sign_out),
    TRASH(R.drawable.phosphor_trash),
    USERS_THREE(R.drawable.phosphor_users_three),
    USER_CIRCLE(R.drawable.phosphor_user_circle),
    USER_PLUS(R.drawable.phosphor_user_plus),
    VIDEO_CAMERA(R.drawable.phosphor_video_camera),
    WARNING_CIRCLE(R.drawable.phosphor_warning_circle),
    X(R.drawable.phosphor_x),
}
