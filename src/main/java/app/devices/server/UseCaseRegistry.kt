/*
 * Drives a form-based login and device-consent flow over HTML pages and keeps cookies for it.
 * login fetches a page, submits any password form, and turns a device consent page into a Consent;
 * checkConsent or rejectConsent then post that Consent's form back. All requests go through
 * postForm, which hands this registry to a SuspendTaskRunner on the IO dispatcher. storeCookies
 * writes cookie names and values into the same useCases map that holds use case entries, so both
 * kinds of entry share one key space.
 */
package app.devices.server

import android.net.Uri
import app.people.SuspendTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.isValidIpv4
import org.jsoup.nodes.Document
import org.jsoup.nodes.FormElement
import java.net.HttpURLConnection
import java.net.URL

/**
 * Holds per-camera state; because cookies and use cases share useCases, a cookie whose name
 * matches a use case key replaces that entry.
 */
class UseCaseRegistry(@JvmField val cameraId: String) {
    // Keyed by use case name (values are attach infos) or by cookie name (values are cookie values)
    @JvmField
    val useCases = LinkedHashMap<String, Any>()

    /**
     * Every page fetch and form post in this class goes through here, so this is where cookies and
     * requests meet.
     */
    suspend fun postForm(url: String, formData: Map<String, String>?): Document {
        val task = SuspendTaskRunner(url, formData, this)
        // The runner is the block run on Dispatchers.IO, and this returns the Document it
        // produces.
        return withContext(Dispatchers.IO, task)
    }

    @Throws(RoomStateHolder::class, GroupPhase::class)
    suspend fun login(
        pageUrl: String,
        username: String,
        password: String
    ): Consent {
        // A null form is passed for the first fetch, so the landing page is loaded before any
        // credentials are sent.
        var doc = postForm(pageUrl, null)
        // If we got a username/password form, fill it and submit
        val formElem = doc.forms().firstOrNull { it.selectFirst("input[type=password]") != null }
        // Without a password form the flow goes straight to the consent checks, as when a session
        // is already logged in.
        if (formElem != null) {
            val hidden = getHiddenInputs(formElem)
            // Username and password come after the hidden inputs in the sum, so they replace any
            // hidden fields with the same names.
            val data = hidden + mapOf(
                Pair("username", username), Pair("password", password)
            )
            val action = getFormAction(formElem, doc)
            doc = postForm(action, data)
            // If still a password field, login failed
            if (doc.forms().any { it.selectFirst("input[type=password]") != null }) {
                throw GroupPhase.PASSWORD_REQUIRED
            }
        }

        // After login, we should now be at the consent page
        val consentPageUrl = doc.location()
        val consentBtn = doc.forms().firstOrNull {
            it.selectFirst("button[name=action][value=consent]") != null
        }
        val consentCsrf = consentBtn?.let { getHiddenInputs(it)[""] }

        val pathSegments = Uri.parse(consentPageUrl).pathSegments
        // Only a page whose second-to-last path segment is device, with a consent button and a
        // token from its hidden inputs, yields a Consent; any other page falls through to
        // RoomStateHolder.
        if (pathSegments.size >= 2 && pathSegments[pathSegments.size - 2] == "device" && consentBtn != null && consentCsrf != null) {
            val scopes = doc.select(".card-header .content > div").map { it.text().trim() }
                .filter { it.isNotEmpty() }
            // Extract session name and device IP
            val sessionNameElem = doc.selectFirst(".session-card .metadata")
            val sessionNameRaw = sessionNameElem?.text()
            // Returns the first piece of the session text that passes either an IPv4 check or the
            // IPv6-style group rules below, or null when none does.
            val deviceAddressIp: String? = sessionNameRaw?.split("".toRegex())?.firstNotNullOfOrNull { s ->
                if (s.isEmpty()) return@firstNotNullOfOrNull null
                // Leading and trailing dots and colons are trimmed before testing.
                val trimmed = s.trim('.', ':')
                if (isValidIpv4(trimmed)) {
                    return@firstNotNullOfOrNull trimmed
                }
                // Anything that is not valid IPv4 needs at least two colons and at most one double
                // colon.
                if (trimmed.count { it == ':' } < 2) return@firstNotNullOfOrNull null
                if (trimmed.indexOf("::") != trimmed.lastIndexOf("::")) return@firstNotNullOfOrNull null
                var groups = trimmed.split(*charArrayOf())
                // An IPv4 tail must be valid and takes two groups' worth of space, so only six
                // other groups are allowed instead of eight.
                val groupLength = if (groups.last().contains('.')) {
                    if (!isValidIpv4(groups.last())) return@firstNotNullOfOrNull null
                    groups = groups.dropLast(1)
                    6
                } else {
                    8
                }
                val nonEmptyGroups = groups.filter { it.isNotEmpty() }
                if (nonEmptyGroups.isNotEmpty()) {
                    // Every non-empty group must be at most four hex digits, in either case.
                    if (nonEmptyGroups.any { g -> g.length > 4 || g.any { c -> !(c.isDigit() || c.lowercaseChar() in 'a'..'f') } }) {
                        return@firstNotNullOfOrNull null
                    }
                }
                // With a double colon the other groups must stay under the limit; without one both
                // the raw and non-empty group counts must equal it exactly.
                if (trimmed.contains("::")) {
                    if (nonEmptyGroups.size >= groupLength) return@firstNotNullOfOrNull null
                } else if ((nonEmptyGroups.size != groupLength) || (groups.size != groupLength)) {
                    return@firstNotNullOfOrNull null
                }
                return@firstNotNullOfOrNull trimmed
            }
            val deviceIdElem = doc.selectFirst(".card-header")
            val deviceId = deviceIdElem?.attr("title")?.trim()?.takeIf { it.isNotEmpty() }
            return Consent(
                consentBtn.let { getFormAction(it, doc) },
                scopes.ifEmpty { null }?.joinToString(""),
                deviceAddressIp,
                consentCsrf,
                deviceId,
            )
        }
        // Not at a device consent page: report the path that was reached
        throw RoomStateHolder(
            runCatching {
                // An unparsable location yields an empty path.
                URL(consentPageUrl).path
            }.getOrDefault("")
        )
    }

    @Throws(ProfileRefreshTask::class)
    suspend fun checkConsent(consent: Consent) {
        val url = consent.pageUrl
        val csrf = consent.csrf
        val form = mapOf(
            Pair("", csrf), Pair("confirm_device", ""), Pair(
                "action", "consent"
            )
        )
        val result = postForm(url, form)
        for (elem in result.forms()) {
            // A response that still shows a consent button or a password field means consent did
            // not take effect.
            if (elem.selectFirst("button[name=action][value=consent]") != null || elem.selectFirst("input[type=password]") != null) throw ProfileRefreshTask.CONSENT_REQUIRED
        }
    }

    suspend fun rejectConsent(consent: Consent) {
        // Any failure while rejecting is caught and dropped, so this never throws.
        runCatching {
            val url = consent.pageUrl
            val csrf = consent.csrf
            val form = mapOf(
                Pair("", csrf),
                Pair("action", "reject")
            )
            postForm(url, form)
        }
    }

    companion object {
        @JvmStatic
        fun storeCookies(cookieStore: UseCaseRegistry,
            conn: HttpURLConnection) {
            // The header name is matched ignoring case; no Set-Cookie header means no cookies.
            val cookies = conn.headerFields.entries.firstOrNull {
                it.key.equals("Set-Cookie", ignoreCase = true)
            }?.value.orEmpty()
            for (cookie in cookies) {
                // Name and value come from the part before the first semicolon, split at the first
                // equals sign: "sid=abc; Path=/" stores sid as abc.
                val nameValue = cookie.substringBefore(';').substringBefore('=').trim()
                if (nameValue.isEmpty()) continue
                val value = cookie.substringBefore(';').substringAfter('=', "").trim()
                val attributes = cookie.split(*charArrayOf())
                val expired = attributes.any {
                    it.trim().equals("Max-Age=0", ignoreCase = true)
                }
                // An expired cookie or one without a value is dropped from the store
                if (expired || value.isEmpty()) {
                    cookieStore.useCases.remove(nameValue)
                } else {
                    cookieStore.useCases[nameValue] = value
                }
            }
        }

        @JvmStatic
        fun getHiddenInputs(form: FormElement): Map<String, String> {
            // Only hidden inputs that have a name are taken; a repeated name keeps the last value.
            return form.select("input[type=hidden][name]")
                .associate { it.attr("name") to it.attr("value") }
        }

        @JvmStatic
        fun getFormAction(form: FormElement, doc: Document): String {
            val abs = form.run {
                // abs:action asks jsoup for the action resolved against the page URL; a missing
                // action or one that cannot be resolved falls back to the document's location.
                attr("abs:action").takeIf { hasAttr("action") && it.isNotEmpty() }
            }
            return abs ?: doc.location()
        }
    }
}
