/*
 * Stand-in for the session verification of matrix_sdk_ffi (see Matrix): one device of an account
 * asks its other signed-in devices to verify it, one of them accepts, both compare the same seven
 * SAS emojis (the Matrix spec's table, picked by a hash of the flow and both devices), and once
 * both approve, the homeserver counts both devices as verified when one of them was. Each client's
 * controller reaches the others through this process's memory, in place of to-device messages;
 * its delegate gets the flow's steps in order.
 */
package standin

import java.security.MessageDigest
import java.security.SecureRandom
import org.gallarel.rustcomponents.sdk.*
import standin.Matrix.add
import standin.Matrix.arg
import standin.Matrix.ret

internal object MatrixVerification {
    /** The delegate's callbacks, in the order of its vtable. */
    private const val REQUEST = 0
    private const val ACCEPTED = 1
    private const val SAS_STARTED = 2
    private const val DATA = 3
    private const val CANCELLED = 5
    private const val FINISHED = 6

    /** The SAS emojis of the Matrix spec, by their 6-bit number. */
    private val EMOJIS = listOf(
        "🐶" to "Dog", "🐱" to "Cat", "🦁" to "Lion", "🐎" to "Horse", "🦄" to "Unicorn", "🐷" to "Pig", "🐘" to "Elephant", "🐰" to "Rabbit",
        "🐼" to "Panda", "🐓" to "Rooster", "🐧" to "Penguin", "🐢" to "Turtle", "🐟" to "Fish", "🐙" to "Octopus", "🦋" to "Butterfly", "🌷" to "Flower",
        "🌳" to "Tree", "🌵" to "Cactus", "🍄" to "Mushroom", "🌏" to "Globe", "🌙" to "Moon", "☁️" to "Cloud", "🔥" to "Fire", "🍌" to "Banana",
        "🍎" to "Apple", "🍓" to "Strawberry", "🌽" to "Corn", "🍕" to "Pizza", "🎂" to "Cake", "❤️" to "Heart", "😀" to "Smiley", "🤖" to "Robot",
        "🎩" to "Hat", "👓" to "Glasses", "🔧" to "Spanner", "🎅" to "Santa", "👍" to "Thumbs Up", "☂️" to "Umbrella", "⌛" to "Hourglass", "⏰" to "Clock",
        "🎁" to "Gift", "💡" to "Light Bulb", "📕" to "Book", "✏️" to "Pencil", "📎" to "Paperclip", "✂️" to "Scissors", "🔒" to "Lock", "🔑" to "Key",
        "🔨" to "Hammer", "☎️" to "Telephone", "🏁" to "Flag", "🚂" to "Train", "🚲" to "Bicycle", "✈️" to "Aeroplane", "🚀" to "Rocket", "🏆" to "Trophy",
        "⚽" to "Ball", "🎸" to "Guitar", "🎺" to "Trumpet", "🔔" to "Bell", "⚓" to "Anchor", "🎧" to "Headphones", "📁" to "Folder", "📌" to "Pin",
    )

    private val random = SecureRandom()

    /** A client's controller and the delegate that it hands the flow's steps to. */
    private class Verifier(val client: Matrix.ClientState) {
        var delegate: Matrix.Listener? = null
        val device get() = Matrix.session(client).deviceId
    }

    /** A verification between the requesting device and the one that accepted it. */
    private class Flow(val id: String, val requester: Verifier, val askedOf: List<Verifier>, val otherUser: String? = null) {
        var approver: Verifier? = null
        var sas: List<Int>? = null
        val approved = HashSet<Verifier>()
        val parties get() = listOfNotNull(requester, approver)
    }

    private class Emoji(val symbol: String, val description: String)

    private val verifiers = HashMap<Matrix.ClientState, Verifier>()
    private val flows = HashMap<Verifier, Flow>()
    private val firstSeen = HashMap<String, Long>()

    /** Whom each user verified: after a user verification, each of the two has verified the other. */
    private val verifiedUsers = HashMap<String, MutableSet<String>>()

    /** Another user's identity as [viewer]'s client sees it: its master key, and whether [viewer] verified it. */
    private class Identity(val viewer: String, val user: String)

    /** Sends [me]'s request to [others], which see it as coming from [me]'s user and device. */
    private fun ask(me: Verifier, others: List<Verifier>, otherUser: String?) {
        val user = me.client.user
        val flow = Flow(ByteArray(8).also(random::nextBytes).joinToString("") { "%02x".format(it) }, me, others, otherUser)
        flows[me] = flow
        val account = me.client.account
        val details = SessionVerificationRequestDetails(
            UserProfile(user, account.displayName, account.avatarUrl, null, null), flow.id, me.device, null, (firstSeen[me.device] ?: 0L).toULong(),
        )
        for (other in others) {
            flows[other]?.let(::cancel)
            flows[other] = flow
            tell(other, REQUEST, FfiConverterTypeSessionVerificationRequestDetails.ret(details))
        }
    }

    private fun verifier(a: Array<Any?>) = Matrix.obj<Verifier>(a[0])

    private fun flow(verifier: Verifier) = flows[verifier] ?: Matrix.fail("no verification under way")

    private fun tell(verifier: Verifier, callback: Int, vararg args: Any) {
        verifier.delegate?.let { Matrix.emit(it, callback, *args) }
    }

    /** Ends a flow for all its devices, the cancel told to each. */
    private fun cancel(flow: Flow) {
        for (party in (flow.parties + flow.askedOf).distinct()) {
            if (flows[party] === flow) flows.remove(party)
            tell(party, CANCELLED)
        }
    }

    /** The seven emojis that both devices show: 42 bits of a hash of the flow and both devices. */
    private fun sas(flow: Flow): List<Int> {
        val secret = ByteArray(32).also(random::nextBytes)
        val hash = MessageDigest.getInstance("SHA-256").digest(secret + "${flow.id}|${flow.requester.device}|${flow.approver!!.device}".toByteArray())
        val bits = hash.take(6).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xff) }
        return (0 until 7).map { ((bits shr (42 - 6 * it)) and 0x3f).toInt() }
    }

    val functions: Map<String, Impl> = Matrix.locked(buildMap<String, Impl> {
        for (type in listOf("sessionverificationcontroller", "sessionverificationemoji", "useridentity")) {
            put("uniffi_matrix_sdk_ffi_fn_clone_$type", Impl { it[0] })
            put("uniffi_matrix_sdk_ffi_fn_free_$type", Impl { null })
        }
        add(Matrix.async("client_get_session_verification_controller") { a ->
            val client = Matrix.client(a)
            val verifier = verifiers.getOrPut(client) { Verifier(client) }
            firstSeen.getOrPut(verifier.device) { System.currentTimeMillis() }
            Matrix.handle(verifier)
        })
        add(Matrix.method("sessionverificationcontroller_set_delegate") { a ->
            verifier(a).delegate = FfiConverterOptionalLong.arg(a[1])?.let { Matrix.Listener("sessionverificationcontrollerdelegate", it) }
            null
        })
        // The request goes to the account's other signed-in devices that listen for one.
        add(Matrix.async("sessionverificationcontroller_request_device_verification") { a ->
            val me = verifier(a)
            val user = me.client.user
            flows[me]?.let(::cancel)
            val others = verifiers.values.filter {
                it !== me && it.delegate != null && it.client.session?.userId == user && it.client.session?.deviceId in me.client.account.devices && it.device != me.device
            }
            ask(me, others, null)
            null
        })
        // A user verification goes to the other user's devices that listen for one.
        add(Matrix.async("sessionverificationcontroller_request_user_verification") { a ->
            val me = verifier(a)
            val other = Matrix.str(a[1])
            flows[me]?.let(::cancel)
            ask(me, verifiers.values.filter { it.delegate != null && it.client.session?.userId == other }, other)
            null
        })
        add(Matrix.async("sessionverificationcontroller_acknowledge_verification_request") { a ->
            val sender = Matrix.str(a[1])
            val flowId = Matrix.str(a[2])
            val flow = flow(verifier(a))
            if (flow.id != flowId || flow.requester.client.user != sender) Matrix.fail("no request $flowId from $sender")
            null
        })
        // The first device to accept takes the flow; the others' requests end.
        add(Matrix.async("sessionverificationcontroller_accept_verification_request") { a ->
            val me = verifier(a)
            val flow = flow(me)
            if (flow.requester === me || flow.approver != null) Matrix.fail("this request can't be accepted here")
            flow.approver = me
            for (other in flow.askedOf - me) if (flows.remove(other) != null) tell(other, CANCELLED)
            tell(flow.requester, ACCEPTED)
            null
        })
        add(Matrix.async("sessionverificationcontroller_start_sas_verification") { a ->
            val flow = flow(verifier(a))
            if (flow.approver == null) Matrix.fail("the request was not accepted")
            val numbers = sas(flow).also { flow.sas = it }
            val emojis = numbers.map { SessionVerificationEmoji(UniffiWithHandle, Matrix.handle(Emoji(EMOJIS[it].first, EMOJIS[it].second))) }
            val data = SessionVerificationData.Emojis(emojis, numbers.map { it.toByte() }.toByteArray())
            for (party in flow.parties) {
                tell(party, SAS_STARTED)
                tell(party, DATA, FfiConverterTypeSessionVerificationData.ret(data))
            }
            null
        })
        // Once both devices approved the emojis, both are verified when one of them was.
        add(Matrix.async("sessionverificationcontroller_approve_verification") { a ->
            val me = verifier(a)
            val flow = flow(me)
            if (flow.sas == null) Matrix.fail("there are no emojis to approve")
            flow.approved += me
            if (flow.approved.size == flow.parties.size && flow.otherUser != null) {
                val (a1, a2) = flow.requester.client.user to flow.otherUser
                verifiedUsers.getOrPut(a1) { HashSet() } += a2
                verifiedUsers.getOrPut(a2) { HashSet() } += a1
                for (party in flow.parties) {
                    flows.remove(party)
                    tell(party, FINISHED)
                }
            } else if (flow.approved.size == flow.parties.size) {
                val account = me.client.account
                val devices = flow.parties.map { it.device }
                if (devices.any { it in account.verifiedDevices }) MatrixServer.settings(account) { it.verifiedDevices += devices }
                for (party in flow.parties) {
                    flows.remove(party)
                    tell(party, FINISHED)
                }
            }
            null
        })
        add(Matrix.async("sessionverificationcontroller_decline_verification") { a -> flows[verifier(a)]?.let(::cancel); null })
        add(Matrix.async("sessionverificationcontroller_cancel_verification") { a -> flows[verifier(a)]?.let(::cancel); null })
        // Each user of the homeserver has an identity; it is verified once the viewer verified its user.
        add(Matrix.async("encryption_user_identity") { a ->
            val viewer = Matrix.obj<Matrix.ClientState>(a[0]).user
            val user = Matrix.str(a[1])
            val known = runCatching { MatrixServer.account(user) }.isSuccess
            FfiConverterOptionalTypeUserIdentity.ret(if (known) UserIdentity(UniffiWithHandle, Matrix.handle(Identity(viewer, user))) else null)
        })
        add(Matrix.method("useridentity_is_verified") { a -> Matrix.obj<Identity>(a[0]).let { it.user in verifiedUsers[it.viewer].orEmpty() } })
        add(Matrix.method("useridentity_has_verification_violation") { false })
        add(Matrix.method("useridentity_master_key") { a ->
            val key = MessageDigest.getInstance("SHA-256").digest(Matrix.obj<Identity>(a[0]).user.toByteArray())
            FfiConverterOptionalString.ret(java.util.Base64.getEncoder().withoutPadding().encodeToString(key))
        })
        add(Matrix.method("sessionverificationemoji_symbol") { a -> Matrix.text(Matrix.obj<Emoji>(a[0]).symbol) })
        add(Matrix.method("sessionverificationemoji_description") { a -> Matrix.text(Matrix.obj<Emoji>(a[0]).description) })
    })
}
