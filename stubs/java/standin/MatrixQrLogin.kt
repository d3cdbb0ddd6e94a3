/*
 * Stand-in for the QR sign-in of matrix_sdk_ffi (see Matrix): a device already signed in lets a
 * new device in through a QR code, as the SDK's grant and login handlers do over a rendezvous of
 * the homeserver. One device shows a code (the signed-in one a "reciprocate" code with its server
 * name, the new one a "login" code), the other scans it; the scanner shows a two-digit check code,
 * which the user types on the device that showed the code. When it matches, the homeserver signs
 * the new device in to the account (another in-memory client of this stand-in, with its own device
 * and token), verified when the granting device is. The rendezvous lives here, in memory; no
 * secure channel is set up. A code reads as the caller reads it: "MATRIX", version 2, the intent
 * (0 login, 3 reciprocate), a 32-byte key, the rendezvous URL after its two-byte length, then, in
 * a reciprocate code, the server name after its own.
 */
package standin

import java.net.URI
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import org.gallarel.rustcomponents.sdk.*
import standin.Matrix.add
import standin.Matrix.arg
import standin.Matrix.ret
import uniffi.matrix_sdk_crypto.FfiConverterTypeQrCodeIntent
import uniffi.matrix_sdk_crypto.QrCodeIntent

internal object MatrixQrLogin {
    private val PREFIX = "MATRIX".toByteArray()
    private const val RENDEZVOUS_PATH = "/_matrix/client/unstable/org.matrix.msc4108/rendezvous/"
    private val random = SecureRandom()

    /** A QR code's bytes and what they say. */
    private class Code(val bytes: ByteArray, val intent: QrCodeIntent, val key: ByteArray, val url: String, val serverName: String?) {
        val rendezvousId get() = url.substringAfter(RENDEZVOUS_PATH, "")
    }

    /** A client's QR sign-in handler: [grants] for a signed-in device, else the new device's. */
    private class Handler(val client: Matrix.ClientState, val grants: Boolean)

    /** One device in a sign-in: its client, its progress listener and its call's pending future. */
    private class Side(val client: Matrix.ClientState, val grants: Boolean, val shows: Boolean, val listener: Matrix.Listener, val future: Long)

    /** A code shown and waiting, and the device that scanned it with the check code it shows. */
    private class Rendezvous(val code: Code, val shower: Side) {
        var scanner: Side? = null
        var checkCode = -1
    }

    private class Sender(val rendezvous: Rendezvous)

    private val rendezvous = HashMap<String, Rendezvous>()

    private sealed interface Step {
        object Starting : Step
        class SecureChannel(val checkCode: Int) : Step
        class QrReady(val code: Long) : Step
        class QrScanned(val sender: Long) : Step
        object SyncingSecrets : Step
        object Done : Step
    }

    /** Tells a side's listener of a step, in the progress type of its handler and role. */
    private fun tell(side: Side, step: Step) {
        val update = when {
            side.grants && side.shows -> FfiConverterTypeGrantGeneratedQrLoginProgress.ret(
                when (step) {
                    Step.Starting -> GrantGeneratedQrLoginProgress.Starting
                    is Step.QrReady -> GrantGeneratedQrLoginProgress.QrReady(QrCodeData(UniffiWithHandle, step.code))
                    is Step.QrScanned -> GrantGeneratedQrLoginProgress.QrScanned(CheckCodeSender(UniffiWithHandle, step.sender))
                    Step.SyncingSecrets -> GrantGeneratedQrLoginProgress.SyncingSecrets
                    // The caller reports its own Done once the call returns.
                    else -> return
                },
            )
            side.grants -> FfiConverterTypeGrantQrLoginProgress.ret(
                when (step) {
                    Step.Starting -> GrantQrLoginProgress.Starting
                    is Step.SecureChannel -> GrantQrLoginProgress.EstablishingSecureChannel(step.checkCode.toUByte(), "%02d".format(step.checkCode))
                    Step.SyncingSecrets -> GrantQrLoginProgress.SyncingSecrets
                    else -> return
                },
            )
            side.shows -> FfiConverterTypeGeneratedQrLoginProgress.ret(
                when (step) {
                    Step.Starting -> GeneratedQrLoginProgress.Starting
                    is Step.QrReady -> GeneratedQrLoginProgress.QrReady(QrCodeData(UniffiWithHandle, step.code))
                    is Step.QrScanned -> GeneratedQrLoginProgress.QrScanned(CheckCodeSender(UniffiWithHandle, step.sender))
                    Step.SyncingSecrets -> GeneratedQrLoginProgress.SyncingSecrets
                    Step.Done -> GeneratedQrLoginProgress.Done
                    else -> return
                },
            )
            else -> FfiConverterTypeQrLoginProgress.ret(
                when (step) {
                    Step.Starting -> QrLoginProgress.Starting
                    is Step.SecureChannel -> QrLoginProgress.EstablishingSecureChannel(step.checkCode.toUByte(), "%02d".format(step.checkCode))
                    Step.SyncingSecrets -> QrLoginProgress.SyncingSecrets
                    Step.Done -> QrLoginProgress.Done
                    else -> return
                },
            )
        }
        Matrix.emit(side.listener, 0, update)
    }

    /** A declared error whose variant carries its message: a failed grant or an unreadable code. */
    private fun declared(index: Int, message: String) = DeclaredError(
        NativeStandIn.encode(4L + FfiConverterString.allocationSize(message).toLong()) { it.putInt(index); FfiConverterString.write(message, it) },
    )

    private fun grantError(index: Int, message: String) = declared(index, message)

    private fun loginError(e: HumanQrLoginException) =
        DeclaredError(NativeStandIn.encode(FfiConverterTypeHumanQrLoginError.allocationSize(e).toLong()) { FfiConverterTypeHumanQrLoginError.write(e, it) })

    /** The failure of a side's call: HumanQrGrantLoginError's NotFound (5), Cancelled (9), InvalidCheckCode (2), UnsupportedQrCodeType (12). */
    private fun failure(grants: Boolean, grantIndex: Int, login: HumanQrLoginException, message: String) =
        if (grants) grantError(grantIndex, message) else loginError(login)

    private fun encode(intent: QrCodeIntent, key: ByteArray, url: String, serverName: String?): ByteArray {
        val urlBytes = url.toByteArray()
        val nameBytes = serverName?.toByteArray()
        val buf = ByteBuffer.allocate(PREFIX.size + 2 + key.size + 2 + urlBytes.size + (nameBytes?.let { 2 + it.size } ?: 0))
        buf.put(PREFIX).put(2).put(if (intent == QrCodeIntent.LOGIN) 0 else 3).put(key)
        buf.putShort(urlBytes.size.toShort()).put(urlBytes)
        nameBytes?.let { buf.putShort(it.size.toShort()).put(it) }
        return buf.array()
    }

    private fun decode(bytes: ByteArray): Code {
        val buf = ByteBuffer.wrap(bytes)
        try {
            val prefix = ByteArray(PREFIX.size).also { buf.get(it) }
            if (!prefix.contentEquals(PREFIX) || buf.get() != 2.toByte()) throw declared(1, "not a QR sign-in code")
            val intent = when (buf.get().toInt()) {
                0 -> QrCodeIntent.LOGIN
                3 -> QrCodeIntent.RECIPROCATE
                else -> throw declared(1, "unknown QR code intent")
            }
            val key = ByteArray(32).also { buf.get(it) }
            val url = String(ByteArray(buf.getShort().toInt() and 0xffff).also { buf.get(it) })
            val serverName = if (intent == QrCodeIntent.RECIPROCATE) String(ByteArray(buf.getShort().toInt() and 0xffff).also { buf.get(it) }) else null
            return Code(bytes, intent, key, url, serverName)
        } catch (e: java.nio.BufferUnderflowException) {
            throw declared(1, "the QR code is cut short")
        }
    }

    /** Shows a new code for [handler]'s device: its future waits until the sign-in ends. */
    private fun show(handler: Handler, listener: Any?, vtable: String): Long {
        val id = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        val key = ByteArray(32).also(random::nextBytes)
        val url = "https://" + URI(handler.client.homeserverUrl).host + RENDEZVOUS_PATH + id
        val intent = if (handler.grants) QrCodeIntent.RECIPROCATE else QrCodeIntent.LOGIN
        val serverName = if (handler.grants) Matrix.session(handler.client).let { handler.client.serverName } else null
        val code = Code(encode(intent, key, url, serverName), intent, key, url, serverName)
        val side = Side(handler.client, handler.grants, true, Matrix.Listener(vtable, listener as Long), NativeStandIn.pending())
        rendezvous[id] = Rendezvous(code, side)
        tell(side, Step.Starting)
        tell(side, Step.QrReady(Matrix.handle(code)))
        return side.future
    }

    /** Scans another device's code: both show their next step, and the future waits for the check code. */
    private fun scan(handler: Handler, code: Code, listener: Any?, vtable: String): Long {
        val meeting = rendezvous[code.rendezvousId]?.takeIf { it.scanner == null && NativeStandIn.waits(it.shower.future) }
            ?: return NativeStandIn.future { throw failure(handler.grants, 5, HumanQrLoginException.NotFound(), "no device shows this code") }
        // A signed-in device scans a new device's login code, and a new device a signed-in one's.
        if (meeting.shower.grants == handler.grants) {
            return NativeStandIn.future { throw failure(handler.grants, 12, HumanQrLoginException.UnsupportedQrCodeType(), "the code is not for this device") }
        }
        if (handler.grants) Matrix.session(handler.client)
        val side = Side(handler.client, handler.grants, false, Matrix.Listener(vtable, listener as Long), NativeStandIn.pending())
        val own = ByteArray(32).also(random::nextBytes)
        meeting.scanner = side
        meeting.checkCode = (MessageDigest.getInstance("SHA-256").digest(code.key + own)[0].toInt() and 0xff) % 100
        tell(side, Step.Starting)
        tell(side, Step.SecureChannel(meeting.checkCode))
        tell(meeting.shower, Step.QrScanned(Matrix.handle(Sender(meeting))))
        return side.future
    }

    /** The check code typed on the device that showed the code: a match signs the new device in. */
    private fun checkCode(meeting: Rendezvous, typed: Int) {
        val scanner = meeting.scanner ?: throw grantError(6, "the code was not scanned")
        if (rendezvous.remove(meeting.code.rendezvousId) == null) throw grantError(9, "the sign-in is over")
        val sides = listOf(meeting.shower, scanner)
        if (typed != meeting.checkCode) {
            val wrong = "the check code does not match"
            for (side in sides) Matrix.delivery.execute { NativeStandIn.settle(side.future) { throw failure(side.grants, 2, HumanQrLoginException.Cancelled(), wrong) } }
            throw grantError(2, wrong)
        }
        val granting = sides.single { it.grants }
        val joining = sides.single { !it.grants }
        val user = granting.client.user
        val account = granting.client.account
        val (token, device) = MatrixServer.login(user, account.password, null)!!
        // The secrets that the new device gets make it verified when the granting device is.
        if (Matrix.session(granting.client).deviceId in account.verifiedDevices) MatrixServer.settings(account) { it.verifiedDevices += device }
        joining.client.session = Session(token, null, user, device, joining.client.homeserverUrl, null, SlidingSyncVersion.NATIVE)
        for (side in sides) tell(side, Step.SyncingSecrets)
        tell(joining, Step.Done)
        for (side in sides) Matrix.delivery.execute { NativeStandIn.settle(side.future) { null } }
    }

    val functions: Map<String, Impl> = Matrix.locked(buildMap<String, Impl> {
        for (type in listOf("grantloginwithqrcodehandler", "loginwithqrcodehandler", "qrcodedata", "checkcodesender")) {
            put("uniffi_matrix_sdk_ffi_fn_clone_$type", Impl { it[0] })
            put("uniffi_matrix_sdk_ffi_fn_free_$type", Impl { null })
        }
        add(Matrix.async("client_new_grant_login_with_qr_code_handler") { a -> Matrix.handle(Handler(Matrix.client(a), true)) })
        add(Matrix.method("client_new_login_with_qr_code_handler") { a ->
            NativeStandIn.take(a[1])
            Matrix.handle(Handler(Matrix.client(a), false))
        })
        add(Matrix.method("grantloginwithqrcodehandler_generate") { a -> show(Matrix.obj(a[0]), a[1], "grantgeneratedqrloginprogresslistener") })
        add(Matrix.method("loginwithqrcodehandler_generate") { a -> show(Matrix.obj(a[0]), a[1], "generatedqrloginprogresslistener") })
        add(Matrix.method("grantloginwithqrcodehandler_scan") { a -> scan(Matrix.obj(a[0]), Matrix.obj(a[1]), a[2], "grantqrloginprogresslistener") })
        add(Matrix.method("loginwithqrcodehandler_scan") { a -> scan(Matrix.obj(a[0]), Matrix.obj(a[1]), a[2], "qrloginprogresslistener") })
        add(Matrix.async("checkcodesender_send") { a -> checkCode(Matrix.obj<Sender>(a[0]).rendezvous, (a[1] as Byte).toInt() and 0xff); null })
        put("uniffi_matrix_sdk_ffi_fn_constructor_qrcodedata_from_bytes", Impl { a -> Matrix.handle(decode(FfiConverterByteArray.arg(a[0]))) })
        add(Matrix.method("qrcodedata_to_bytes") { a -> FfiConverterByteArray.ret(Matrix.obj<Code>(a[0]).bytes) })
        add(Matrix.method("qrcodedata_intent") { a ->
            val intent = Matrix.obj<Code>(a[0]).intent
            NativeStandIn.buffer(FfiConverterTypeQrCodeIntent.allocationSize(intent).toLong()) { FfiConverterTypeQrCodeIntent.write(intent, it) }
        })
        add(Matrix.method("qrcodedata_server_name") { a -> Matrix.optText(Matrix.obj<Code>(a[0]).serverName) })
        add(Matrix.method("qrcodedata_base_url") { a -> Matrix.optText(URI(Matrix.obj<Code>(a[0]).url).let { "${it.scheme}://${it.authority}" }) })
    })
}
