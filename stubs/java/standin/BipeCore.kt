/*
 * Stand-in for bipe_core, the app's own rules in Rust behind chat.bipe.core (see NativeStandIn):
 * the functions that the app calls, each reading its arguments and writing its result in the
 * bindings' encoding through chat.bipe.core's own converters. The rules themselves are in
 * BipeRules and BipeSigned.
 */
package standin

import chat.bipe.core.*
import java.nio.ByteBuffer

internal object BipeCore {
    private fun <T> FfiConverter<T, *>.arg(value: Any?): T = read(ByteBuffer.wrap(NativeStandIn.take(value)))

    private fun <T> FfiConverter<T, *>.ret(value: T): Buf.ByValue =
        NativeStandIn.buffer(allocationSize(value).toLong()) { write(value, it) }

    private fun str(value: Any?) = String(NativeStandIn.take(value), Charsets.UTF_8)

    private fun text(value: String) = NativeStandIn.buffer(value.toByteArray())

    /**
     * Only the byte 1 reads as true here, and any other byte reads as false. A uniffi Rust
     * scaffolding lifting a bool accepts only 0 or 1 and fails the call on any other byte.
     */
    private fun bool(value: Any?) = value == 1.toByte()

    private fun fn(name: String, impl: Impl) = "uniffi_bipe_core_fn_func_$name" to impl

    val functions: Map<String, Impl> = with(BipeRules) {
        mapOf(
            fn("assistant_send_allowed") { a -> assistantSendAllowed(FfiConverterOptionalString.arg(a[0])) },
            fn("badge_failure_code") { a -> text(BipeSigned.code(FfiConverterTypeBadgeFailure.arg(a[0]))) },
            fn("bipe_server_status") { a ->
                FfiConverterTypeBipeServerStatus.ret(BipeSigned.serverStatus(FfiConverterOptionalTypeVerifiedList.arg(a[0]), str(a[1]), a[2] as Long))
            },
            fn("bring_people_reminder") { a ->
                FfiConverterOptionalTypeBringPeopleReminder.ret(bringPeopleReminder(FfiConverterTypeBringPeopleState.arg(a[0]), a[1] as Long))
            },
            fn("chat_list_prompt") { a ->
                FfiConverterOptionalString.ret(chatListPrompt(FfiConverterSequenceString.arg(a[0]), FfiConverterOptionalTypePromptSlot.arg(a[1]), a[2] as Long))
            },
            fn("cleared_chat_hidden") { a -> clearedChatHidden(FfiConverterOptionalLong.arg(a[0]), FfiConverterOptionalLong.arg(a[1])) },
            fn("cleared_chat_markers") { a -> FfiConverterMapStringLong.ret(clearedChatMarkers(FfiConverterOptionalString.arg(a[0]))) },
            fn("cleared_chats_with_clear") { a -> text(clearedChatsWithClear(FfiConverterOptionalString.arg(a[0]), str(a[1]), a[2] as Long)) },
            fn("device_rows") { a ->
                FfiConverterTypeAccountDeviceList.ret(
                    deviceRows(str(a[0]), FfiConverterSequenceTypeAccountDevice.arg(a[1]), FfiConverterSequenceTypeAccountDeviceEntry.arg(a[2])),
                )
            },
            fn("display_phone") { a -> text(displayPhone(str(a[0]))) },
            fn("extract_invite_code") { a -> FfiConverterOptionalString.ret(extractInviteCode(str(a[0]))) },
            fn("find_pix_code") { a -> FfiConverterOptionalTypePixCodeMatch.ret(findPixCode(str(a[0]))) },
            fn("forward_line") { a -> FfiConverterOptionalTypeForwardLine.ret(forwardLine((a[0] as Int).toUInt())) },
            fn("govbr_incoming") { a -> FfiConverterTypeGovbrIncoming.ret(govbrIncoming(FfiConverterTypeGovbrPhase.arg(a[0]), a[1] as Long, a[2] as Long)) },
            fn("govbr_result") { a -> FfiConverterTypeGovbrResult.ret(govbrResult(str(a[0]), FfiConverterOptionalString.arg(a[1]))) },
            fn("home_plan") { a -> FfiConverterSequenceTypeHomeTile.ret(HomeRules.homePlan(FfiConverterSequenceTypeHomeChat.arg(a[0]))) },
            fn("remote_banner_state") { a ->
                FfiConverterTypeRemoteBannerState.ret(HomeRules.remoteBannerState(FfiConverterOptionalTypeRemoteBanner.arg(a[0]), str(a[1]), str(a[2])))
            },
            fn("handle_problem") { a -> FfiConverterOptionalTypeHandleProblem.ret(handleProblem(str(a[0]), FfiConverterOptionalString.arg(a[1]))) },
            fn("handle_suggestions") { a -> FfiConverterSequenceString.ret(handleSuggestions(str(a[0]))) },
            fn("newest_dm_rooms") { a ->
                val candidates = FfiConverterSequenceTypeDmCandidate.arg(a[0])
                val withCleared = bool(a[1])
                // Per peer, the eligible room with the latest activity (none counts as oldest).
                val newest = candidates.filter { it.eligible && (withCleared || !it.cleared) }
                    .groupBy { it.peerUserId }
                    .mapValues { (_, rooms) -> rooms.maxBy { it.latestActivityMs ?: Long.MIN_VALUE }.roomId }
                FfiConverterMapStringString.ret(newest)
            },
            fn("normalize_phone") { a -> FfiConverterOptionalString.ret(normalizePhone(str(a[0]))) },
            fn("normalize_text") { a -> text(normalizeText(str(a[0]), FfiConverterTypeTextFold.arg(a[1]))) },
            fn("notice_domain_valid") { a -> noticeDomainValid(str(a[0])) },
            fn("person_proofs") { a ->
                FfiConverterSequenceTypePersonProof.ret(BipeSigned.personProofs(FfiConverterSequenceTypePersonBadge.arg(a[0]), str(a[1])))
            },
            fn("pin_problem") { a -> FfiConverterOptionalTypePinProblem.ret(pinProblem(str(a[0]))) },
            fn("pin_reminder_next") { a -> FfiConverterTypePinReminder.ret(pinReminderNext((a[0] as Int).toUInt(), FfiConverterTypePinCheckResult.arg(a[1]))) },
            fn("pix_keys") { a -> FfiConverterSequenceTypePixKeyFound.ret(pixKeys(str(a[0]))) },
            fn("profile_fact_lines") { a ->
                FfiConverterTypeProfileFactLines.ret(profileFactLines(FfiConverterTypeProfileFacts.arg(a[0]), a[1] as Long, bool(a[2])))
            },
            fn("profile_problem") { a -> FfiConverterOptionalTypeProfileProblem.ret(profileProblem(str(a[0]), str(a[1]))) },
            fn("scam_warning_kind") { a ->
                val message = str(a[0])
                val skipping = FfiConverterSequenceTypeScamKind.arg(a[1])
                FfiConverterOptionalTypeScamKind.ret(scamKinds(message).firstOrNull { it !in skipping })
            },
            fn("signed_list_result_code") { a -> text(BipeSigned.resultCode(FfiConverterTypeSignedListResult.arg(a[0]))) },
            fn("social_handle_clean") { a -> text(socialHandleClean(str(a[0]))) },
            fn("cvm_lines") { a -> FfiConverterTypeCvmLines.ret(cvmLines(FfiConverterOptionalString.arg(a[0]))) },
            fn("social_handle_problem") { a -> FfiConverterOptionalTypeSocialHandleProblem.ret(socialHandleProblem(str(a[0]), str(a[1]), FfiConverterOptionalString.arg(a[2]))) },
            fn("social_url") { a -> FfiConverterOptionalString.ret(socialUrl(str(a[0]), str(a[1]))) },
            fn("sticker_emoji_key") { a -> text(stickerEmojiKey(str(a[0]))) },
            fn("sticker_matches") { a ->
                stickerMatches(str(a[0]), FfiConverterOptionalString.arg(a[1]), FfiConverterSequenceString.arg(a[2]), FfiConverterOptionalString.arg(a[3]))
            },
            fn("sticker_search_fold") { a -> text(stickerSearchFold(str(a[0]))) },
            fn("synced_settings_reconcile") { a ->
                text(syncedSettingsReconcile(FfiConverterOptionalString.arg(a[0]), str(a[1]), FfiConverterSequenceString.arg(a[2]), bool(a[3])))
            },
            fn("user_agent_info") { a -> FfiConverterOptionalTypeUserAgentInfo.ret(userAgentInfo(str(a[0]))) },
            fn("trust_facts") { a -> FfiConverterTypeTrustFacts.ret(trustFacts(FfiConverterTypeTrustInput.arg(a[0]))) },
            fn("user_id_server") { a -> FfiConverterOptionalString.ret(userIdServer(str(a[0]))) },
            fn("verify_bound_sender_badge") { a ->
                val envelope = str(a[0])
                val sender = str(a[1])
                FfiConverterOptionalString.arg(a[2])
                FfiConverterTypeBoundBadgeResult.ret(BipeSigned.verifyBoundBadge(envelope, sender, FfiConverterSequenceTypeTrustedKey.arg(a[3]), a[4] as Long))
            },
            fn("verify_bundled_list") { a ->
                FfiConverterTypeSignedListResult.ret(
                    BipeSigned.verifyList(str(a[0]), FfiConverterTypeListType.arg(a[1]), FfiConverterTypeSignerSet.arg(a[2]), null, null),
                )
            },
            fn("verify_issued_badge") { a ->
                val envelope = str(a[0])
                val sender = str(a[1])
                FfiConverterOptionalString.arg(a[2])
                FfiConverterTypeIssuedBadgeResult.ret(BipeSigned.verifyIssuedBadge(envelope, sender, str(a[3]), (a[4] as Int).toUInt(), a[5] as Long))
            },
            fn("verify_signed_list") { a ->
                FfiConverterTypeSignedListResult.ret(
                    BipeSigned.verifyList(
                        str(a[0]), FfiConverterTypeListType.arg(a[1]), FfiConverterTypeSignerSet.arg(a[2]),
                        a[3] as Long, FfiConverterOptionalTypeStoredList.arg(a[4]),
                    ),
                )
            },
            fn("verify_theft_mark") { a ->
                FfiConverterTypeTheftMarkResult.ret(BipeSigned.verifyTheftMark(str(a[0]), str(a[1]), FfiConverterSequenceTypeTrustedKey.arg(a[2]), a[3] as Long))
            },
        )
    }
}
