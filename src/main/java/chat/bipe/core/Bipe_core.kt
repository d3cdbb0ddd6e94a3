/*
 * Exposes a native library's functions to Kotlin. Each public function lowers its Kotlin arguments
 * with FfiConverter objects and calls the matching entry on UniffiLib.INSTANCE with a fresh
 * UniffiRustCallStatus. It lifts the returned value only after uniffiCheckCallStatus has accepted
 * that status, and errors or panics from the native side surface as exceptions. The
 * trait-interface helpers work the other way: they catch Kotlin exceptions and write them into a
 * call status for a native caller. findLibraryName and uniffiCheckContractApiVersion choose and
 * check the native library, and use ties a Disposable's destroy to a block.
 */
package chat.bipe.core

import diagnostics.ExceptionText

/**
 * Status code written by uniffiTraitInterfaceCallWithError when the thrown exception is of the
 * declared error type E.
 */
const val UNIFFI_CALL_ERROR: Byte = 1

/**
 * Neither trait-interface helper writes this value; when the call succeeds they leave
 * callStatus.code as the caller supplied it.
 */
const val UNIFFI_CALL_SUCCESS: Byte = 0

/**
 * Written by both trait-interface helpers for exceptions that are not the declared error type,
 * with the exception text lowered into error_buf.
 */
const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

private const val UNIFFI_HANDLEMAP_DELTA: Long = 2L

private const val UNIFFI_HANDLEMAP_INITIAL: Long = 1L

@Synchronized
internal fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    // Any non-null property value is returned as is, without checking that a library by that name
    // exists.
    if (libOverride != null) {
        return libOverride
    }
    return "bipe_core"
}

/**
 * Turns a filled-in call status into either a normal return or an exception. It tests success,
 * then the declared error case, then panic, in that order. Callers must run it before lifting any
 * return value from the same call.
 */
internal fun <E : Exception> uniffiCheckCallStatus(
    handler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    if (status.isSuccess()) {
        return
    }
    if (status.isError()) {
        // Declared errors are decoded by the handler from error_buf and thrown as its exception
        // type E.
        throw handler.lift(status.error_buf)
    }
    // A status that passes none of the three checks is reported with its raw code: if a code of 5
    // passes none of them, the message is "Unknown rust call status: 5".
    if (!status.isPanic()) {
        throw InternalException("Unknown rust call status: ${status.code}")
    }
    // A panic may carry its message in the error buffer.
    if (status.error_buf.len > 0) {
        // A non-empty buffer is lifted as a string and becomes the exception message.
        throw InternalException(FfiConverterString.lift(status.error_buf))
    }
    // Reached only for a panic whose buffer has length zero, so the message is fixed text.
    throw InternalException("Rust panic")
}

/**
 * Compares the version the loaded library reports with 30. A mismatched library is rejected with a
 * RuntimeException instead of being used for marshaled calls.
 */
internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Contract version these bindings were generated for.
    if (30 != lib.ffi_bipe_core_uniffi_contract_version()) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Class and object initializers run at most once, so calling this again does no further
 * initialization. IntegrityCheckingUniffiLib is touched before UniffiLib.INSTANCE.
 */
fun uniffiEnsureInitialized() {
    // Touching both objects runs their initializers.
    IntegrityCheckingUniffiLib
    UniffiLib.INSTANCE
}

/**
 * Every public wrapper function in this file goes through this helper. It supplies
 * UniffiNullRustCallStatusErrorHandler, so the wrappers declare no typed error of their own, yet a
 * non-success status still ends in an exception from uniffiCheckCallStatus.
 */
private inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

/**
 * Because this function is inline, the callback runs in the caller's frame without allocating a
 * lambda object.
 */
private inline fun <U, E : Exception> uniffiRustCallWithError(
    handler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U {
    // A new status for each call keeps one call's error code or buffer from leaking into the next.
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    // The check runs before returning, so a raw value from a failed call is never handed to a
    // lift. On error this line throws and returnValue is dropped.
    uniffiCheckCallStatus(handler, status)
    return returnValue
}

/**
 * Runs a Kotlin implementation for a native caller and reports the outcome through callStatus
 * instead of throwing. On success writeReturn stores the result and the status is left untouched.
 * Any Exception becomes UNIFFI_CALL_UNEXPECTED_ERROR with a text description, while Throwables
 * that are not Exceptions, such as Errors, propagate.
 */
fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        // writeReturn is inside the try as well, so an exception while storing the result is
        // reported the same way as one from makeCall.
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Describing the exception is itself guarded: if ExceptionText.describe throws anything,
        // an empty message is sent so the status is still filled in.
        val message = try {
            ExceptionText.describe(e)
        } catch (e1: Throwable) {
            ""
        }
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(message)
    }
}

/**
 * Same contract as uniffiTraitInterfaceCall, but it tells the declared error type apart from other
 * exceptions. E must be reified because the runtime is-check needs the actual class. For example,
 * throwing an instance of E gives UNIFFI_CALL_ERROR with lowerError's buffer, while an
 * IllegalStateException gives UNIFFI_CALL_UNEXPECTED_ERROR with its toString text.
 */
inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        if (e is E) {
            callStatus.code = UNIFFI_CALL_ERROR
            callStatus.error_buf = lowerError(e)
        } else {
            // Any other exception is reported as UNIFFI_CALL_UNEXPECTED_ERROR with its text.
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            // Unlike uniffiTraitInterfaceCall, this branch takes the text from toString, not from
            // ExceptionText.describe.
            callStatus.error_buf = FfiConverterString.lower(e.toString())
        }
    }
}

/**
 * Runs block with the receiver, destroys the receiver afterwards whether block returns or throws,
 * and then returns block's result. A null receiver skips destroy through the safe call. Because
 * failures from destroy are swallowed, an exception thrown by block is the one the caller sees.
 */
fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        block(this)
    } finally {
        try {
            this?.destroy()
        } catch (e: Throwable) {
            // Errors while destroying are ignored.
        }
    }

/**
 * Passes the JSON text through unchanged as a lowered string, with no parsing on the Kotlin side;
 * the native result is lifted into a List<String>.
 */
fun assistantReaders(stateEventsJson: String): List<String> =
    FfiConverterSequenceString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_assistant_readers(FfiConverterString.lower(stateEventsJson), status)
        },
    )

/**
 * A null stateEventsJson is lowered by the optional converter rather than rejected here, so the
 * native side decides what absence means.
 */
fun assistantSendAllowed(stateEventsJson: String?): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_assistant_send_allowed(
                FfiConverterOptionalString.lower(stateEventsJson), status,
            )
        },
    )

/**
 * Both directions are optional: null may go in and null may come back, each through
 * FfiConverterOptionalString.
 */
fun assistantSender(stateEventsJson: String?): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_assistant_sender(FfiConverterOptionalString.lower(stateEventsJson), status)
        },
    )

/**
 * The three arguments are lowered in declaration order: level through its type converter and
 * subject as an optional. A null result means the native call returned no BadgeClass.
 */
fun badgeClass(level: BadgeLevel, subject: String?, issuerRegistryJson: String): BadgeClass? =
    FfiConverterOptionalTypeBadgeClass.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_badge_class(
                FfiConverterTypeBadgeLevel.lower(level),
                FfiConverterOptionalString.lower(subject),
                FfiConverterString.lower(issuerRegistryJson),
                status,
            )
        },
    )

/**
 * The native function maps a BadgeFailure value to a string code; the Kotlin side keeps no table
 * of codes.
 */
fun badgeFailureCode(failure: BadgeFailure): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_badge_failure_code(FfiConverterTypeBadgeFailure.lower(failure), status)
        },
    )

/**
 * list may be null and is lowered as an optional VerifiedList; timestamp crosses as a Long.
 */
fun bipeServerStatus(list: VerifiedList?, serverName: String, timestamp: Long): BipeServerStatus =
    FfiConverterTypeBipeServerStatus.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_bipe_server_status(
                FfiConverterOptionalTypeVerifiedList.lower(list),
                FfiConverterString.lower(serverName),
                FfiConverterLong.lower(timestamp),
                status,
            )
        },
    )

/**
 * Pairs with verifyBoundSenderBadge below, whose BoundBadgeResult can be turned into a string code
 * here.
 */
fun boundBadgeResultCode(result: BoundBadgeResult): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_bound_badge_result_code(
                FfiConverterTypeBoundBadgeResult.lower(result), status,
            )
        },
    )

/**
 * Returns null when the native side yields an absent optional, so callers must handle the case of
 * no reminder for a given timestamp.
 */
fun bringPeopleReminder(state: BringPeopleState, timestamp: Long): BringPeopleReminder? =
    FfiConverterOptionalTypeBringPeopleReminder.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_bring_people_reminder(
                FfiConverterTypeBringPeopleState.lower(state),
                FfiConverterLong.lower(timestamp),
                status,
            )
        },
    )

/**
 * The five arguments go across in order. The three nullable Longs use the optional converter, so
 * null and 0 stay distinct values.
 */
fun chatArchiveSync(
    localArchive: Long?,
    includeArchived: Boolean,
    includeHidden: Boolean,
    before: Long?,
    since: Long?,
): ArchiveSync =
    FfiConverterTypeArchiveSync.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_chat_archive_sync(
                FfiConverterOptionalLong.lower(localArchive),
                FfiConverterBoolean.lower(includeArchived),
                FfiConverterBoolean.lower(includeHidden),
                FfiConverterOptionalLong.lower(before),
                FfiConverterOptionalLong.lower(since),
                status,
            )
        },
    )

/**
 * As in chatArchiveSync, both markers are optional Longs, so an unset marker is passed as absent
 * rather than as 0.
 */
fun chatArchived(localArchive: Long?, since: Long?): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_chat_archived(
                FfiConverterOptionalLong.lower(localArchive),
                FfiConverterOptionalLong.lower(since),
                status,
            )
        },
    )

/**
 * eligible is lowered as a sequence, so an empty list still crosses as a valid zero-length
 * sequence; slot is optional.
 */
fun chatListPrompt(eligible: List<String>, slot: PromptSlot?, timestamp: Long): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_chat_list_prompt(
                FfiConverterSequenceString.lower(eligible),
                FfiConverterOptionalTypePromptSlot.lower(slot),
                FfiConverterLong.lower(timestamp),
                status,
            )
        },
    )

/**
 * Same optional-Long shape as chatArchived, here with a clear marker instead of an archive marker.
 */
fun clearedChatHidden(localClear: Long?, since: Long?): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_cleared_chat_hidden(
                FfiConverterOptionalLong.lower(localClear),
                FfiConverterOptionalLong.lower(since),
                status,
            )
        },
    )

/**
 * localClear may be null while timestamp is required; the native answer is lifted from a Boolean.
 */
fun clearedChatKeepsEvent(localClear: Long?, timestamp: Long): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_cleared_chat_keeps_event(
                FfiConverterOptionalLong.lower(localClear),
                FfiConverterLong.lower(timestamp),
                status,
            )
        },
    )

/**
 * Looks up one room's marker. A null result is the lifted absent optional, which is distinct from
 * a marker of 0.
 */
fun clearedChatMarker(subject: String?, roomId: String): Long? =
    FfiConverterOptionalLong.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_cleared_chat_marker(
                FfiConverterOptionalString.lower(subject),
                FfiConverterString.lower(roomId),
                status,
            )
        },
    )

/**
 * Returns every marker for subject in one call, as a map keyed by String with Long values.
 */
fun clearedChatMarkers(subject: String?): Map<String, Long> =
    FfiConverterMapStringLong.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_cleared_chat_markers(FfiConverterOptionalString.lower(subject), status)
        },
    )

/**
 * Unlike the marker lookups above, the result is a plain String lifted from a non-optional
 * converter, so it is never null.
 */
fun clearedChatsWithClear(subject: String?, roomId: String, clearedAt: Long): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_cleared_chats_with_clear(
                FfiConverterOptionalString.lower(subject),
                FfiConverterString.lower(roomId),
                FfiConverterLong.lower(clearedAt),
                status,
            )
        },
    )

/**
 * Both version strings go over unparsed. The Int that comes back is lifted as is, and its meaning
 * is set entirely by the native function.
 */
fun compareAppVersions(a: String, b: String): Int =
    FfiConverterInt.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_compare_app_versions(
                FfiConverterString.lower(a),
                FfiConverterString.lower(b),
                status,
            )
        },
    )

/**
 * contactNames is lowered as a sequence of strings in list order; a null result is the absent
 * optional from the native call.
 */
fun contactCollision(name: String, contactNames: List<String>): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_contact_collision(
                FfiConverterString.lower(name),
                FfiConverterSequenceString.lower(contactNames),
                status,
            )
        },
    )

/**
 * Only subject crosses, as an optional string; the CvmLines record is rebuilt by its type
 * converter.
 */
fun cvmLines(subject: String?): CvmLines =
    FfiConverterTypeCvmLines.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_cvm_lines(FfiConverterOptionalString.lower(subject), status)
        },
    )

/**
 * The event JSON is sent as text with no Kotlin-side validation, and isSent travels as a lowered
 * Boolean.
 */
fun deviceInfoFromEvent(eventJson: String, ownUserId: String, isSent: Boolean): DeviceInfoResult =
    FfiConverterTypeDeviceInfoResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_device_info_from_event(
                FfiConverterString.lower(eventJson),
                FfiConverterString.lower(ownUserId),
                FfiConverterBoolean.lower(isSent),
                status,
            )
        },
    )

/**
 * The two record lists are lowered by their own sequence converters, so each AccountDevice and
 * AccountDeviceEntry is serialized in list order before the call.
 */
fun deviceRows(
    thisDeviceId: String,
    devices: List<AccountDevice>,
    entries: List<AccountDeviceEntry>,
): AccountDeviceList =
    FfiConverterTypeAccountDeviceList.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_device_rows(
                FfiConverterString.lower(thisDeviceId),
                FfiConverterSequenceTypeAccountDevice.lower(devices),
                FfiConverterSequenceTypeAccountDeviceEntry.lower(entries),
                status,
            )
        },
    )

/**
 * Takes a non-null string and yields a non-null String; a failure surfaces only through the call
 * status.
 */
fun displayPhone(e164: String): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_display_phone(FfiConverterString.lower(e164), status)
        },
    )

/**
 * joinedRoomIds crosses as one sequence argument after the two strings, and the DraftResult record
 * is lifted whole.
 */
fun draftFromEvent(eventJson: String, ownUserId: String, joinedRoomIds: List<String>): DraftResult =
    FfiConverterTypeDraftResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_draft_from_event(
                FfiConverterString.lower(eventJson),
                FfiConverterString.lower(ownUserId),
                FfiConverterSequenceString.lower(joinedRoomIds),
                status,
            )
        },
    )

/**
 * Returns null when the native function yields an absent optional for text.
 */
fun extractInviteCode(text: String): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_extract_invite_code(FfiConverterString.lower(text), status)
        },
    )

/**
 * The OperatorList is lowered as a whole record by its type converter, and the regions come back
 * as a list of strings.
 */
fun federatedRegions(list: OperatorList): List<String> =
    FfiConverterSequenceString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_federated_regions(FfiConverterTypeOperatorList.lower(list), status)
        },
    )

/**
 * A match, if there is one, is lifted into a PixCodeMatch record; null is the absent case.
 */
fun findPixCode(text: String): PixCodeMatch? =
    FfiConverterOptionalTypePixCodeMatch.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_find_pix_code(FfiConverterString.lower(text), status)
        },
    )

/**
 * Each UInt in sentCounts is lowered by FfiConverterSequenceUInt. The result is a single unsigned
 * UInt, so it is never negative.
 */
fun forwardChatLimit(sentCounts: List<UInt>): UInt =
    FfiConverterUInt.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_forward_chat_limit(FfiConverterSequenceUInt.lower(sentCounts), status)
        },
    )

/**
 * contentJson is passed as text, and the count comes back as an unsigned UInt.
 */
fun forwardCount(contentJson: String): UInt =
    FfiConverterUInt.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_forward_count(FfiConverterString.lower(contentJson), status)
        },
    )

/**
 * Accepts the UInt type that forwardCount returns, so the two can be chained; a null ForwardLine
 * is the absent optional.
 */
fun forwardLine(count: UInt): ForwardLine? =
    FfiConverterOptionalTypeForwardLine.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_forward_line(FfiConverterUInt.lower(count), status)
        },
    )

/**
 * subject is optional, and a null return is the absent optional from the native side.
 */
fun forwardedContent(originalJson: String, subject: String?): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_forwarded_content(
                FfiConverterString.lower(originalJson),
                FfiConverterOptionalString.lower(subject),
                status,
            )
        },
    )

/**
 * Unlike chatArchived, localArchive and since are required Longs here, not optionals.
 */
fun govbrIncoming(phase: GovbrPhase, localArchive: Long, since: Long): GovbrIncoming =
    FfiConverterTypeGovbrIncoming.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_govbr_incoming(
                FfiConverterTypeGovbrPhase.lower(phase),
                FfiConverterLong.lower(localArchive),
                FfiConverterLong.lower(since),
                status,
            )
        },
    )

/**
 * state is required text while subject is optional; the GovbrResult record is lifted whole.
 */
fun govbrResult(state: String, subject: String?): GovbrResult =
    FfiConverterTypeGovbrResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_govbr_result(
                FfiConverterString.lower(state),
                FfiConverterOptionalString.lower(subject),
                status,
            )
        },
    )

/**
 * Returns null when the native function yields no HandleProblem for this handle and subject.
 */
fun handleProblem(handle: String, subject: String?): HandleProblem? =
    FfiConverterOptionalTypeHandleProblem.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_handle_problem(
                FfiConverterString.lower(handle),
                FfiConverterOptionalString.lower(subject),
                status,
            )
        },
    )

/**
 * The result converter is not optional, so the lifted String is never null.
 */
fun handleSkeleton(handle: String): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_handle_skeleton(FfiConverterString.lower(handle), status)
        },
    )

/**
 * The suggestions arrive as one lifted List<String>, and an empty list is a valid result.
 */
fun handleSuggestions(displayName: String): List<String> =
    FfiConverterSequenceString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_handle_suggestions(FfiConverterString.lower(displayName), status)
        },
    )

/**
 * Each HomeChat is lowered in order and the tiles are lifted back as a list. homeScore scores a
 * single chat through a separate native call.
 */
fun homePlan(chats: List<HomeChat>): List<HomeTile> =
    FfiConverterSequenceTypeHomeTile.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_home_plan(FfiConverterSequenceTypeHomeChat.lower(chats), status)
        },
    )

/**
 * Single-chat form: the HomeChat record is lowered alone, and a HomeScored record comes back.
 */
fun homeScore(chat: HomeChat): HomeScored =
    FfiConverterTypeHomeScored.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_home_score(FfiConverterTypeHomeChat.lower(chat), status)
        },
    )

/**
 * list may be null and is lowered as an optional VerifiedList, as in bipeServerStatus, with
 * timestamp passed as a Long.
 */
fun isBipeUserId(userId: String, list: VerifiedList?, timestamp: Long): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_is_bipe_user_id(
                FfiConverterString.lower(userId),
                FfiConverterOptionalTypeVerifiedList.lower(list),
                FfiConverterLong.lower(timestamp),
                status,
            )
        },
    )

/**
 * Uses the native side to turn an IssuedBadgeResult, the type verifyIssuedBadge returns, into its
 * string code.
 */
fun issuedBadgeResultCode(result: IssuedBadgeResult): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_issued_badge_result_code(
                FfiConverterTypeIssuedBadgeResult.lower(result), status,
            )
        },
    )

/**
 * Same shape as badgeFailureCode, for ListFailure values.
 */
fun listFailureCode(failure: ListFailure): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_list_failure_code(FfiConverterTypeListFailure.lower(failure), status)
        },
    )

/**
 * The bytes are lowered by FfiConverterByteArray, and the hash comes back as a String rather than
 * as raw bytes.
 */
fun listHash(payloadBytes: ByteArray): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_list_hash(FfiConverterByteArray.lower(payloadBytes), status)
        },
    )

/**
 * The candidates go over as a sequence of DmCandidate records, followed by isSigned as a plain
 * Boolean; the result is lifted into a Map<String, String>.
 */
fun newestDmRooms(candidates: List<DmCandidate>, isSigned: Boolean): Map<String, String> =
    FfiConverterMapStringString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_newest_dm_rooms(
                FfiConverterSequenceTypeDmCandidate.lower(candidates),
                FfiConverterBoolean.lower(isSigned),
                status,
            )
        },
    )

/**
 * Returns null when the native side yields no normalized form for text.
 */
fun normalizePhone(text: String): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_normalize_phone(FfiConverterString.lower(text), status)
        },
    )

/**
 * fold travels alongside input as a TextFold value through its own type converter.
 */
fun normalizeText(input: String, fold: TextFold): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_normalize_text(
                FfiConverterString.lower(input),
                FfiConverterTypeTextFold.lower(fold),
                status,
            )
        },
    )

/**
 * The domain string is checked on the native side; Kotlin only lowers it and lifts the Boolean.
 */
fun noticeDomainValid(domain: String): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_notice_domain_valid(FfiConverterString.lower(domain), status)
        },
    )

/**
 * domains is lowered as a sequence, so an empty list crosses as a zero-length sequence rather than
 * as null.
 */
fun noticeLinkClickable(url: String, domains: List<String>): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_notice_link_clickable(
                FfiConverterString.lower(url),
                FfiConverterSequenceString.lower(domains),
                status,
            )
        },
    )

/**
 * Returns the same BipeServerStatus type as bipeServerStatus, but takes a required OperatorList
 * and no timestamp.
 */
fun operatorStatus(list: OperatorList, serverName: String): BipeServerStatus =
    FfiConverterTypeBipeServerStatus.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_operator_status(
                FfiConverterTypeOperatorList.lower(list),
                FfiConverterString.lower(serverName),
                status,
            )
        },
    )

/**
 * badges is lowered record by record and the proofs come back as a list. issuerRegistryJson is
 * passed as raw text, as in badgeClass.
 */
fun personProofs(badges: List<PersonBadge>, issuerRegistryJson: String): List<PersonProof> =
    FfiConverterSequenceTypePersonProof.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_person_proofs(
                FfiConverterSequenceTypePersonBadge.lower(badges),
                FfiConverterString.lower(issuerRegistryJson),
                status,
            )
        },
    )

/**
 * A null result means the native function returned no PinProblem for pin.
 */
fun pinProblem(pin: String): PinProblem? =
    FfiConverterOptionalTypePinProblem.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pin_problem(FfiConverterString.lower(pin), status)
        },
    )

/**
 * count is lowered as an unsigned UInt and result through its type converter; the PinReminder
 * record is never null here.
 */
fun pinReminderNext(count: UInt, result: PinCheckResult): PinReminder =
    FfiConverterTypePinReminder.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pin_reminder_next(
                FfiConverterUInt.lower(count),
                FfiConverterTypePinCheckResult.lower(result),
                status,
            )
        },
    )

/**
 * No computation runs in Kotlin: text is lowered and the String comes back from the native call.
 */
fun pixCrc16(text: String): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pix_crc16(FfiConverterString.lower(text), status)
        },
    )

/**
 * Validity is decided natively; Kotlin only lowers id and lifts the Boolean.
 */
fun pixE2eIdValid(id: String): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pix_e2e_id_valid(FfiConverterString.lower(id), status)
        },
    )

/**
 * The result is a non-optional PixKeyType, so every call either yields some value or ends in a
 * status error.
 */
fun pixKeyType(key: String): PixKeyType =
    FfiConverterTypePixKeyType.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pix_key_type(FfiConverterString.lower(key), status)
        },
    )

/**
 * All findings in text come back as one lifted list of PixKeyFound records.
 */
fun pixKeys(text: String): List<PixKeyFound> =
    FfiConverterSequenceTypePixKeyFound.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pix_keys(FfiConverterString.lower(text), status)
        },
    )

/**
 * The four arguments cross in order, two of them optional strings, and the content, if produced,
 * is lifted as an optional String.
 */
fun pixMarkContent(cardEventId: String, mark: PixMark, reason: String?, subject: String?): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pix_mark_content(
                FfiConverterString.lower(cardEventId),
                FfiConverterTypePixMark.lower(mark),
                FfiConverterOptionalString.lower(reason),
                FfiConverterOptionalString.lower(subject),
                status,
            )
        },
    )

/**
 * Takes no arguments, so only the status is passed, and the event type string is read from the
 * native side on every call.
 */
fun pixMarkEventType(): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pix_mark_event_type(status)
        },
    )

/**
 * The card and its events are lowered separately, the events as a sequence, and a single
 * PixMarkLines record comes back.
 */
fun pixMarkLines(card: PixMarkCard, events: List<PixMarkEvent>): PixMarkLines =
    FfiConverterTypePixMarkLines.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pix_mark_lines(
                FfiConverterTypePixMarkCard.lower(card),
                FfiConverterSequenceTypePixMarkEvent.lower(events),
                status,
            )
        },
    )

/**
 * requestId is sent as text, and a non-null String comes back.
 */
fun pixTxid(requestId: String): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_pix_txid(FfiConverterString.lower(requestId), status)
        },
    )

/**
 * now and serverVerified follow the ProfileFacts record in that order; the PixMarkLines-style
 * record ProfileFactLines is lifted whole.
 */
fun profileFactLines(facts: ProfileFacts, now: Long, serverVerified: Boolean): ProfileFactLines =
    FfiConverterTypeProfileFactLines.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_profile_fact_lines(
                FfiConverterTypeProfileFacts.lower(facts),
                FfiConverterLong.lower(now),
                FfiConverterBoolean.lower(serverVerified),
                status,
            )
        },
    )

/**
 * name and bio are both required strings; null means the native side found no ProfileProblem.
 */
fun profileProblem(name: String, bio: String): ProfileProblem? =
    FfiConverterOptionalTypeProfileProblem.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_profile_problem(
                FfiConverterString.lower(name),
                FfiConverterString.lower(bio),
                status,
            )
        },
    )

/**
 * Converts a PublicStatementResult, the type verifyPublicIssuerStatement returns, into a string
 * code.
 */
fun publicStatementResultCode(result: PublicStatementResult): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_public_statement_result_code(
                FfiConverterTypePublicStatementResult.lower(result), status,
            )
        },
    )

/**
 * contact and label may each be null independently, and isVerified is lowered as a Boolean.
 */
fun relationshipNameWarning(contact: String?, label: String?, isVerified: Boolean): RelationshipNameWarning? =
    FfiConverterOptionalTypeRelationshipNameWarning.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_relationship_name_warning(
                FfiConverterOptionalString.lower(contact),
                FfiConverterOptionalString.lower(label),
                FfiConverterBoolean.lower(isVerified),
                status,
            )
        },
    )

/**
 * now is a String here, while profileFactLines takes now as a Long; banner is optional.
 */
fun remoteBannerState(banner: RemoteBanner?, appVersion: String, now: String): RemoteBannerState =
    FfiConverterTypeRemoteBannerState.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_remote_banner_state(
                FfiConverterOptionalTypeRemoteBanner.lower(banner),
                FfiConverterString.lower(appVersion),
                FfiConverterString.lower(now),
                status,
            )
        },
    )

/**
 * seatIds is the only list argument, and the ReplyByResult record is lifted whole.
 */
fun replyByFromEvent(eventJson: String, ownUserId: String, seatIds: List<String>): ReplyByResult =
    FfiConverterTypeReplyByResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_reply_by_from_event(
                FfiConverterString.lower(eventJson),
                FfiConverterString.lower(ownUserId),
                FfiConverterSequenceString.lower(seatIds),
                status,
            )
        },
    )

/**
 * Returns null when the native function assigns displayName no category.
 */
fun reservedNameCategory(displayName: String): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_reserved_name_category(FfiConverterString.lower(displayName), status)
        },
    )

/**
 * Every match id found in message is returned in a single lifted list.
 */
fun scamMatchIds(message: String): List<String> =
    FfiConverterSequenceString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_scam_match_ids(FfiConverterString.lower(message), status)
        },
    )

/**
 * skipping is lowered as a sequence of ScamKind values; the returned kind, if any, is lifted from
 * an optional.
 */
fun scamWarningKind(message: String, skipping: List<ScamKind>): ScamKind? =
    FfiConverterOptionalTypeScamKind.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_scam_warning_kind(
                FfiConverterString.lower(message),
                FfiConverterSequenceTypeScamKind.lower(skipping),
                status,
            )
        },
    )

/**
 * Returns null when the native function reports no lookalike for name.
 */
fun sealLookalike(name: String): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_seal_lookalike(FfiConverterString.lower(name), status)
        },
    )

/**
 * Turns a SignedListResult, the type returned by both verifyBundledList and verifySignedList, into
 * a string code.
 */
fun signedListResultCode(result: SignedListResult): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_signed_list_result_code(
                FfiConverterTypeSignedListResult.lower(result), status,
            )
        },
    )

/**
 * input goes over as text, and the result comes back as a non-null String.
 */
fun socialHandleClean(input: String): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_social_handle_clean(FfiConverterString.lower(input), status)
        },
    )

/**
 * accountContact is optional while platform and input are required; the problem is returned as an
 * optional record.
 */
fun socialHandleProblem(platform: String, input: String, accountContact: String?): SocialHandleProblem? =
    FfiConverterOptionalTypeSocialHandleProblem.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_social_handle_problem(
                FfiConverterString.lower(platform),
                FfiConverterString.lower(input),
                FfiConverterOptionalString.lower(accountContact),
                status,
            )
        },
    )

/**
 * Returns null when no URL is produced for this platform and input.
 */
fun socialUrl(platform: String, input: String): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_social_url(
                FfiConverterString.lower(platform),
                FfiConverterString.lower(input),
                status,
            )
        },
    )

/**
 * Returns a non-null key String for text, produced by the native side.
 */
fun stickerEmojiKey(text: String): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_sticker_emoji_key(FfiConverterString.lower(text), status)
        },
    )

/**
 * query is required and body and emoji are optional, with tags lowered as a sequence between them;
 * only a Boolean comes back.
 */
fun stickerMatches(query: String, body: String?, tags: List<String>, emoji: String?): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_sticker_matches(
                FfiConverterString.lower(query),
                FfiConverterOptionalString.lower(body),
                FfiConverterSequenceString.lower(tags),
                FfiConverterOptionalString.lower(emoji),
                status,
            )
        },
    )

/**
 * The tags for query come back as one lifted list.
 */
fun stickerQueryTags(query: String): List<String> =
    FfiConverterSequenceString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_sticker_query_tags(FfiConverterString.lower(query), status)
        },
    )

/**
 * A single string goes in and a single non-null String comes out.
 */
fun stickerSearchFold(text: String): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_sticker_search_fold(FfiConverterString.lower(text), status)
        },
    )

/**
 * incomingCloudSave is optional, so a missing value is passed as absent; pending crosses as a
 * sequence, and the result is a non-null String.
 */
fun syncedSettingsReconcile(
    incomingCloudSave: String?,
    localJson: String,
    pending: List<String>,
    isSigned: Boolean,
): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_synced_settings_reconcile(
                FfiConverterOptionalString.lower(incomingCloudSave),
                FfiConverterString.lower(localJson),
                FfiConverterSequenceString.lower(pending),
                FfiConverterBoolean.lower(isSigned),
                status,
            )
        },
    )

/**
 * Turns a TheftMarkResult, the type verifyTheftMark returns, into a string code.
 */
fun theftMarkResultCode(result: TheftMarkResult): String =
    FfiConverterString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_theft_mark_result_code(
                FfiConverterTypeTheftMarkResult.lower(result), status,
            )
        },
    )

/**
 * The whole TrustInput record is lowered in one converter call, and a TrustFacts record is lifted
 * back.
 */
fun trustFacts(input: TrustInput): TrustFacts =
    FfiConverterTypeTrustFacts.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_trust_facts(FfiConverterTypeTrustInput.lower(input), status)
        },
    )

/**
 * Returns null when the native side yields no UserAgentInfo for the string.
 */
fun userAgentInfo(userAgent: String): UserAgentInfo? =
    FfiConverterOptionalTypeUserAgentInfo.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_user_agent_info(FfiConverterString.lower(userAgent), status)
        },
    )

/**
 * Returns null when the native function yields an absent optional for userId.
 */
fun userIdServer(userId: String): String? =
    FfiConverterOptionalString.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_user_id_server(FfiConverterString.lower(userId), status)
        },
    )

/**
 * The envelope is passed as JSON text. boundDeviceId is optional and trustedKeys is lowered as a
 * sequence of TrustedKey records, followed by nowSecs as a Long.
 */
fun verifyBoundSenderBadge(
    envelopeJson: String,
    sender: String,
    boundDeviceId: String?,
    trustedKeys: List<TrustedKey>,
    nowSecs: Long,
): BoundBadgeResult =
    FfiConverterTypeBoundBadgeResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_verify_bound_sender_badge(
                FfiConverterString.lower(envelopeJson),
                FfiConverterString.lower(sender),
                FfiConverterOptionalString.lower(boundDeviceId),
                FfiConverterSequenceTypeTrustedKey.lower(trustedKeys),
                FfiConverterLong.lower(nowSecs),
                status,
            )
        },
    )

/**
 * Unlike verifySignedList, this takes no time and no previous StoredList; it passes only the
 * envelope, the list type and the signer set.
 */
fun verifyBundledList(envelopeJson: String, listType: ListType, signerSet: SignerSet): SignedListResult =
    FfiConverterTypeSignedListResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_verify_bundled_list(
                FfiConverterString.lower(envelopeJson),
                FfiConverterTypeListType.lower(listType),
                FfiConverterTypeSignerSet.lower(signerSet),
                status,
            )
        },
    )

/**
 * Six arguments cross in order. crlVersion is an unsigned UInt, and issuerRegistryJson is raw text
 * as in badgeClass and personProofs.
 */
fun verifyIssuedBadge(
    envelopeJson: String,
    sender: String,
    boundDeviceId: String?,
    issuerRegistryJson: String,
    crlVersion: UInt,
    nowSecs: Long,
): IssuedBadgeResult =
    FfiConverterTypeIssuedBadgeResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_verify_issued_badge(
                FfiConverterString.lower(envelopeJson),
                FfiConverterString.lower(sender),
                FfiConverterOptionalString.lower(boundDeviceId),
                FfiConverterString.lower(issuerRegistryJson),
                FfiConverterUInt.lower(crlVersion),
                FfiConverterLong.lower(nowSecs),
                status,
            )
        },
    )

/**
 * homeserver is a required plain string, with the same trustedKeys and nowSecs shape as
 * verifyBoundSenderBadge.
 */
fun verifyPublicIssuerStatement(
    envelopeJson: String,
    homeserver: String,
    trustedKeys: List<TrustedKey>,
    nowSecs: Long,
): PublicStatementResult =
    FfiConverterTypePublicStatementResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_verify_public_issuer_statement(
                FfiConverterString.lower(envelopeJson),
                FfiConverterString.lower(homeserver),
                FfiConverterSequenceTypeTrustedKey.lower(trustedKeys),
                FfiConverterLong.lower(nowSecs),
                status,
            )
        },
    )

/**
 * previous may be null and is lowered as an optional StoredList; nowSecs comes before it in the
 * argument order.
 */
fun verifySignedList(
    envelopeJson: String,
    listType: ListType,
    signerSet: SignerSet,
    nowSecs: Long,
    previous: StoredList?,
): SignedListResult =
    FfiConverterTypeSignedListResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_verify_signed_list(
                FfiConverterString.lower(envelopeJson),
                FfiConverterTypeListType.lower(listType),
                FfiConverterTypeSignerSet.lower(signerSet),
                FfiConverterLong.lower(nowSecs),
                FfiConverterOptionalTypeStoredList.lower(previous),
                status,
            )
        },
    )

/**
 * subject is required here, while every other function in this file takes subject as an optional
 * string.
 */
fun verifyTheftMark(
    envelopeJson: String,
    subject: String,
    trustedKeys: List<TrustedKey>,
    nowSecs: Long,
): TheftMarkResult =
    FfiConverterTypeTheftMarkResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_verify_theft_mark(
                FfiConverterString.lower(envelopeJson),
                FfiConverterString.lower(subject),
                FfiConverterSequenceTypeTrustedKey.lower(trustedKeys),
                FfiConverterLong.lower(nowSecs),
                status,
            )
        },
    )

/**
 * Both inputs are simple, a Boolean and an unsigned count, and the VoiceSource value is lifted
 * whole.
 */
fun voiceSource(isWebAudio: Boolean, mediaSessionArtworkCount: UInt): VoiceSource =
    FfiConverterTypeVoiceSource.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_voice_source(
                FfiConverterBoolean.lower(isWebAudio),
                FfiConverterUInt.lower(mediaSessionArtworkCount),
                status,
            )
        },
    )

/**
 * Takes two lists, joinedRoomIds and seatIds, lowered in that order after eventJson and ownUserId.
 * It combines the argument shapes of draftFromEvent and replyByFromEvent.
 */
fun workNoteFromEvent(
    eventJson: String,
    ownUserId: String,
    joinedRoomIds: List<String>,
    seatIds: List<String>,
): WorkNoteResult =
    FfiConverterTypeWorkNoteResult.lift(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_bipe_core_fn_func_work_note_from_event(
                FfiConverterString.lower(eventJson),
                FfiConverterString.lower(ownUserId),
                FfiConverterSequenceString.lower(joinedRoomIds),
                FfiConverterSequenceString.lower(seatIds),
                status,
            )
        },
    )
