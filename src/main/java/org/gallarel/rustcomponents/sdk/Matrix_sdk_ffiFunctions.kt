/*
 * Top-level functions that each make one synchronous native call: arguments go down through their
 * FfiConverter, uniffiRustCallWithError checks the status, and the result comes back lifted.
 * Functions marked @Throws pass the ClientException or ParseException handler so declared errors
 * become those exceptions. The rest pass UniffiNullRustCallStatusErrorHandler. In all of them a
 * native panic surfaces as InternalException.
 */
package org.gallarel.rustcomponents.sdk

@Throws(ClientException::class)
fun `contentWithoutRelationFromMessage`(`message`: MessageContent): RoomMessageEventContentWithoutRelation {
    return FfiConverterTypeRoomMessageEventContentWithoutRelation.lift(
        uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_func_content_without_relation_from_message(
                FfiConverterTypeMessageContent.lower(`message`),
                _status,
            )
        }
    )
}

/**
 * Expression body with no lift, so it returns whatever the native init function returns; the
 * config and the runtime flag are lowered in that order.
 */
@Throws(ClientException::class)
fun `initPlatform`(`config`: TracingConfiguration, `useLightweightTokioRuntime`: Boolean) =
    uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
        UniffiLib.uniffi_matrix_sdk_ffi_fn_func_init_platform(
            FfiConverterTypeTracingConfiguration.lower(`config`),
            FfiConverterBoolean.lower(`useLightweightTokioRuntime`),
            _status,
        )
    }

/**
 * Declared errors arrive as ParseException, not ClientException.
 */
@Throws(ParseException::class)
fun `makeWidgetDriver`(`settings`: WidgetSettings): WidgetDriverAndHandle {
    return FfiConverterTypeWidgetDriverAndHandle.lift(
        uniffiRustCallWithError(ParseException.ErrorHandler) { _status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_func_make_widget_driver(
                FfiConverterTypeWidgetSettings.lower(`settings`),
                _status,
            )
        }
    )
}

/**
 * Declares no error type, so it passes UniffiNullRustCallStatusErrorHandler; a panic still
 * surfaces as InternalException.
 */
fun `messageEventContentFromMarkdown`(`md`: String): RoomMessageEventContentWithoutRelation {
    return FfiConverterTypeRoomMessageEventContentWithoutRelation.lift(
        uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_func_message_event_content_from_markdown(
                FfiConverterString.lower(`md`),
                _status,
            )
        }
    )
}

@Throws(ClientException::class)
fun `messageEventContentNew`(`msgtype`: MessageType): RoomMessageEventContentWithoutRelation {
    return FfiConverterTypeRoomMessageEventContentWithoutRelation.lift(
        uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_func_message_event_content_new(
                FfiConverterTypeMessageType.lower(`msgtype`),
                _status,
            )
        }
    )
}

/**
 * Lifted through the optional converter, so input the native side yields no entity for comes back
 * as null rather than an exception.
 */
fun `parseMatrixEntityFrom`(`uri`: String): MatrixEntity? {
    return FfiConverterOptionalTypeMatrixEntity.lift(
        uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_func_parse_matrix_entity_from(
                FfiConverterString.lower(`uri`),
                _status,
            )
        }
    )
}
