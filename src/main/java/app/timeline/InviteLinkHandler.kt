/*
 * Opens the link's url when it is clicked, but only if canOpen returns true at the moment of the
 * click.
 */
package app.timeline

import android.content.Context
import android.content.Intent
import android.net.Uri

import chat.bipe.app.MainActivity

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.dalbera.model.InviteLinkParser
import common.AppLinks

// Invite links are routed to MainActivity; other external links open with a viewer.
class InviteLinkHandler(
    val canOpen: () -> Boolean,
    val url: String,
    val context: Context,
    linkText: AnnotatedString.Builder
) : LinkInteractionListener {
    override fun onClick(it: LinkAnnotation) {
        if (canOpen.invoke()) {
            val parsed = Uri.parse(url)
            // Links that AppLinks treats as internal or as deep links are left alone here and open
            // nothing.
            if (!AppLinks.isInternalLink(parsed) && !AppLinks.isDeepLink(parsed)) {
                val code = InviteLinkParser.extractCode(parsed, "convite")
                // A non-null invite code picks an explicit intent for MainActivity; otherwise an
                // implicit view intent lets the system choose the app.
                val intent = if (code != null) Intent(context, MainActivity::class.java) else Intent("android.intent.action.VIEW")
                // Any failure of startActivity, such as no app able to handle the intent, is
                // swallowed, so a click can do nothing.
                runCatching {
                    context.startActivity(
                        intent.setAction("android.intent.action.VIEW")
                            .setData(parsed)
                            .addFlags(536870912)
                    )
                }
            }
        }
    }
}
