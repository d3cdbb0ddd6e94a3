/*
 * Binds, through JNA direct mapping, no-argument native functions from the library named
 * matrix_sdk_ffi: 634 that each return a 16-bit short and one that returns a 32-bit int. The first
 * access to the class creates the single instance, then the static block binds every native method
 * to the library resolved by Matrix_sdk_ffiKt.findLibraryName, and then passes that instance to
 * Matrix_sdk_ffiKt.uniffiCheckContractApiVersion. Callers can reach the bindings only through
 * INSTANCE, because the constructor is private and every native method is an instance member. The
 * class keeps no other state, and each call goes straight to the native export whose symbol equals
 * the Java method name.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Native;

/**
 * Final, with a private constructor, so neither a subclass nor outside code can create more
 * instances. Every native method is an instance member, so calls are written as INSTANCE.name().
 * JNA's direct mapping binds at class level, so the receiving instance plays no part in which
 * native function runs.
 */
public final class IntegrityCheckingUniffiLib {
    /**
     * Reading this static field is what first starts class initialization, so the static block
     * below has finished registration and the contract check before any caller holds INSTANCE.
     * Java runs static initializers in textual order, which is why this assignment must stay above
     * the block: moving the block first would pass null to uniffiCheckContractApiVersion.
     */
    public static final IntegrityCheckingUniffiLib INSTANCE = new IntegrityCheckingUniffiLib();

    /**
     * The constructor is empty and calls no native code. That is why INSTANCE can be built before
     * the static block has linked anything, without triggering an UnsatisfiedLinkError.
     */
    private IntegrityCheckingUniffiLib() {
    }

    static {
        // Binds each native method of this class to the export whose symbol matches the method
        // name exactly, including case, in the library named by findLibraryName. If the library
        // cannot be loaded or a declared name has no export, UnsatisfiedLinkError is thrown here.
        // Because this is a static initializer, the first access then gets
        // ExceptionInInitializerError and every later access in the same class loader gets
        // NoClassDefFoundError, so there is no retry. The JVM runs this block once, and threads
        // that touch the class at the same time wait until it completes.
        Native.register(IntegrityCheckingUniffiLib.class, Matrix_sdk_ffiKt.findLibraryName("matrix_sdk_ffi"));
        // Runs only after registration returns, so every native method, including the
        // contract-version one at the end, is already linked when INSTANCE is handed over. If this
        // call throws, class initialization fails just as it would after a failed registration,
        // with the same error sequence on later accesses.
        Matrix_sdk_ffiKt.uniffiCheckContractApiVersion(INSTANCE);
    }

    /**
     * The 18 entries from here through the timelineeventfilter ones carry the constructor segment
     * after checksum. Every declaration in the class takes no arguments. Every one except the last
     * returns a Java short, which is signed 16-bit. If the native side returns an unsigned 16-bit
     * value, anything above 32767 arrives negative. For example, 40000 is seen as 40000 - 65536 =
     * -25536, and Short.toUnsignedInt(-25536) gives back 40000. Compare such values only after
     * both sides are converted the same way.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_constructor_clientbuilder_new();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_contentscanner_new();

    /**
     * One object with two constructors gets two separate entries, told apart only by the trailing
     * member segment. JNA looks up the symbol by this exact method name, so each name must match
     * its export character for character.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_constructor_mediasource_from_json();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_mediasource_from_url();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_passwordstrengthestimator_new();

    /**
     * The trailing digits are part of the member name, and therefore part of the exported symbol.
     * They must be kept verbatim. Dropping them would make the lookup at registration fail and
     * break initialization of the whole class.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_constructor_passwordstrengthestimator_with_modern_defaults2025();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_passwordstrengthestimator_with_zxcvbn_defaults();

    /**
     * This is the only constructor entry for qrcodedata. Its four method entries appear further
     * down under the method segment, so one object's entries can sit in two places in the file.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_constructor_qrcodedata_from_bytes();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_secretsbundlewithuserid_from_database();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_secretsbundlewithuserid_from_str();

    /**
     * Three span constructor entries sit here, and the matching span method entries come much
     * later. Keep the constructor and method segments separate when adding to either, because the
     * segment is part of the symbol.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_constructor_span_current();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_span_new();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_span_new_bridge_span();

    /**
     * The sqlitestorebuilder constructor entry. Its six method entries are listed with the other
     * method entries near the end.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_constructor_sqlitestorebuilder_new();

    /**
     * Four timelineeventfilter constructor entries end the constructor block. The variants ending
     * in event_types are distinct members and need distinct symbols, even though their names share
     * a prefix with exclude and include.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_constructor_timelineeventfilter_exclude();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_timelineeventfilter_exclude_event_types();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_timelineeventfilter_include();

    public native short uniffi_matrix_sdk_ffi_checksum_constructor_timelineeventfilter_include_event_types();

    /**
     * The 26 entries from here through suggested_role_for_power_level carry the func segment. No
     * object name sits between func and the function name. Each call crosses the JNA boundary
     * anew, because this class stores no results, so callers that need a value more than once
     * should keep it themselves.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_func_content_without_relation_from_message();

    public native short uniffi_matrix_sdk_ffi_checksum_func_create_caption_edit();

    public native short uniffi_matrix_sdk_ffi_checksum_func_database_contains_secrets_bundle();

    public native short uniffi_matrix_sdk_ffi_checksum_func_enable_sentry_logging();

    public native short uniffi_matrix_sdk_ffi_checksum_func_gen_transaction_id();

    public native short uniffi_matrix_sdk_ffi_checksum_func_generate_webview_url();

    public native short uniffi_matrix_sdk_ffi_checksum_func_get_element_call_required_permissions();

    public native short uniffi_matrix_sdk_ffi_checksum_func_init_platform();

    /**
     * Names are resolved whole, so is_room_alias_format_valid and the client's
     * is_room_alias_available, further down, are unrelated symbols despite the shared words.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_func_is_room_alias_format_valid();

    public native short uniffi_matrix_sdk_ffi_checksum_func_json_string_contains_secrets_bundle();

    public native short uniffi_matrix_sdk_ffi_checksum_func_log_event();

    public native short uniffi_matrix_sdk_ffi_checksum_func_make_widget_driver();

    public native short uniffi_matrix_sdk_ffi_checksum_func_matrix_to_room_alias_permalink();

    public native short uniffi_matrix_sdk_ffi_checksum_func_matrix_to_user_permalink();

    /**
     * The four message_event_content_from_* entries differ only in their input kind and the
     * as_emote suffix. Each must remain its own declaration, because JNA gives no fallback from
     * one similar name to another.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_func_message_event_content_from_html();

    public native short uniffi_matrix_sdk_ffi_checksum_func_message_event_content_from_html_as_emote();

    public native short uniffi_matrix_sdk_ffi_checksum_func_message_event_content_from_markdown();

    public native short uniffi_matrix_sdk_ffi_checksum_func_message_event_content_from_markdown_as_emote();

    public native short uniffi_matrix_sdk_ffi_checksum_func_message_event_content_new();

    public native short uniffi_matrix_sdk_ffi_checksum_func_new_virtual_element_call_widget();

    public native short uniffi_matrix_sdk_ffi_checksum_func_parse_matrix_entity_from();

    public native short uniffi_matrix_sdk_ffi_checksum_func_reload_tracing_file_writer();

    public native short uniffi_matrix_sdk_ffi_checksum_func_room_alias_name_from_room_display_name();

    /**
     * Like every entry in this block, this one returns only a short. Any string the underlying
     * function deals with is not visible through this binding.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_func_sdk_git_sha();

    public native short uniffi_matrix_sdk_ffi_checksum_func_suggested_power_level_for_role();

    public native short uniffi_matrix_sdk_ffi_checksum_func_suggested_role_for_power_level();

    /**
     * The 590 entries from here to the last checksum carry the method segment, then the object
     * name, then the member name. An object with a single member, like this one, has exactly one
     * entry. Adding a member to such an object means adding a new declaration beside this one, not
     * editing it.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_accountdatalistener_on_change();

    public native short uniffi_matrix_sdk_ffi_checksum_method_backupstatelistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_backupsteadystatelistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_beaconinfolistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_calldeclinelistener_call();

    /**
     * Each single-member object here has its own entry whose object segment is the whole lowercase
     * type name. A missing entry only leaves that value unreachable from Java. A misspelled one
     * stops the entire class from initializing.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_checkcodesender_send();

    /**
     * The client object has 118 entries here, ending with user_id_server_name, in alphabetical
     * order of member name. JNA finds native methods by reflection and binds them by name, so
     * declaration order has no effect; keeping the sort just makes a missing entry easy to spot.
     * Removing a declaration while its export remains is harmless to registration. Adding one
     * whose export is absent makes Native.register throw.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_client_abort_oauth_auth();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_account_data();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_account_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_add_recent_emoji();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_available_sliding_sync_versions();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_avatar_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_await_room_remote_echo();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_cached_avatar_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_can_deactivate_account();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_clear_caches();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_clear_user_status();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_content_scanner();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_create_room();

    /**
     * The client member names keep their underscores exactly as exported, so custom_login_with_jwt
     * cannot be renamed to Java camel case without breaking its lookup.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_client_custom_login_with_jwt();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_deactivate_account();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_delete_pusher();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_device_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_display_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_enable_all_send_queues();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_enable_automatic_backpagination();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_enable_automatic_call_status();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_enable_send_queue_upload_progress();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_encryption();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_fetch_media_preview_config();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_dm_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_dm_rooms();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_invite_avatars_display_policy();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_max_media_upload_size();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_media_content();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_media_file();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_media_preview_display_policy();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_media_thumbnail();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_notification_settings();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_profile();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_recent_emojis();

    /**
     * get_room and the two get_room_preview_from_* entries are three separate symbols. A prefix
     * match never binds one name to another, so each needs its own line.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_recently_visited_rooms();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_room_preview_from_room_alias();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_room_preview_from_room_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_session_verification_controller();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_store_sizes();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_get_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_homeserver();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_homeserver_capabilities();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_homeserver_login_details();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_ignore_user();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_ignored_users();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_is_livekit_rtc_supported();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_is_login_with_qr_code_supported();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_is_report_room_api_supported();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_is_room_alias_available();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_is_user_status_supported();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_join_room_by_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_join_room_by_id_or_alias();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_knock();

    /**
     * login and its login_with_* variants are distinct exports. Renaming any one of them only in
     * Java breaks registration for the whole class, not just for that method.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_client_login();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_login_with_email();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_login_with_oauth_callback();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_logout();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_mark_all_rooms_as_read();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_new_grant_login_with_qr_code_handler();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_new_login_with_qr_code_handler();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_notification_client();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_observe_account_data_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_observe_room_account_data_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_optimize_stores();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_pause();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_register_notification_handler();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_remove_avatar();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_request_openid_token();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_reset_supported_versions();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_reset_well_known();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_resolve_room_alias();

    /**
     * restore_session and restore_session_with are each bound in full. Removing the shorter one
     * does not let calls reach the longer one.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_client_restore_session();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_restore_session_with();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_resume();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_room_alias_exists();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_room_directory_search();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_rooms();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_search_service();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_search_users();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_server();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_server_vendor_info();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_session();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_account_data();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_avatar_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_content_scanner();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_delegate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_display_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_invite_avatars_display_policy();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_media_preview_display_policy();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_media_retention_policy();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_presence();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_pusher();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_user_status();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_set_utd_delegate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_sliding_sync_version();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_space_service();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_start_sso_login();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_duplicate_key_upload_errors();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_ignored_users();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_media_preview_config();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_own_beacon_info_updates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_own_profile();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_room_info();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_send_queue_status();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_subscribe_to_send_queue_updates();

    /**
     * The _v2 endings on sync_once_v2 and sync_v2 are part of the member names and therefore of
     * the symbols. sync_service, between them, is a separate member of the same object.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_client_sync_once_v2();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_sync_service();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_sync_v2();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_tile_server();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_track_recently_visited_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_unignore_user();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_upload_avatar();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_upload_media();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_url_for_oauth();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_user_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_client_user_id_server_name();

    /**
     * The 30 clientbuilder entries run through with_search_index_store. The builder's constructor
     * entry is at the top of the file under the constructor segment, so changing the builder can
     * mean touching both places.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_add_root_certificates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_auto_enable_backups();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_auto_enable_cross_signing();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_backup_download_strategy();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_build();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_cross_process_lock_config();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_decryption_settings();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_disable_automatic_token_refresh();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_disable_built_in_root_certificates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_disable_ssl_verification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_dm_room_definition();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_enable_share_history_on_invite();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_homeserver_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_in_memory_store();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_proxy();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_request_config();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_room_key_recipient_strategy();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_server_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_server_name_or_homeserver_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_session_paths();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_set_session_delegate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_sliding_sync_version_builder();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_sqlite_store();

    /**
     * The same member name appears under sqlitestorebuilder further down. The object segment keeps
     * the two symbols apart, so both declarations are needed.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_system_is_memory_constrained();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_threads_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_user_agent();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_username();

    /**
     * with_raw_x509_signer and with_raw_x509_verifier are builder members. The rawx509signer and
     * rawx509verifier objects have their own entries later, and each pair is bound independently.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_with_raw_x509_signer();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_with_raw_x509_verifier();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientbuilder_with_search_index_store();

    /**
     * Two clientdelegate entries, followed by two clientsessiondelegate entries. The longer object
     * name is a different segment, not a sub-part of clientdelegate, so neither pair covers the
     * other.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_clientdelegate_did_receive_auth_error();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientdelegate_on_background_task_error_report();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientsessiondelegate_retrieve_session_from_keychain();

    public native short uniffi_matrix_sdk_ffi_checksum_method_clientsessiondelegate_save_session_in_keychain();

    /**
     * The single contentscanner method entry. The constructor entry for the same object is near
     * the top, under the constructor segment.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_contentscanner_scan();

    /**
     * continuationmessagesender has two entries, cancel and confirm. Each binds to its own export
     * and returns its own short.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_continuationmessagesender_cancel();

    public native short uniffi_matrix_sdk_ffi_checksum_method_continuationmessagesender_confirm();

    public native short uniffi_matrix_sdk_ffi_checksum_method_dehydrateddeviceeventlistener_on_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_duplicatekeyuploaderrorlistener_on_duplicate_key_upload_error();

    public native short uniffi_matrix_sdk_ffi_checksum_method_enablerecoveryprogresslistener_on_update();

    /**
     * The 30 encryption entries run through wait_for_e2ee_initialization_tasks. Member names that
     * contain digits, such as curve25519_key and ed25519_key, keep them verbatim in the symbol.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_backup_exists_on_server();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_backup_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_backup_state_listener();

    /**
     * The dehydrated-device members of encryption are spread through this block in alphabetical
     * order, not grouped together. When adding one, search the whole block for its neighbours.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_create_dehydrated_device();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_curve25519_key();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_dehydrated_device_event_listener();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_delete_dehydrated_device();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_disable_recovery();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_ed25519_key();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_enable_backups();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_enable_recovery();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_has_devices_to_verify_against();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_import_secrets_bundle();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_is_dehydrated_device_supported();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_is_last_device();

    /**
     * recover, recover_and_fix_backup and recover_and_reset are three exports. The shared prefix
     * does not let one declaration stand in for the others.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_recover();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_recover_and_fix_backup();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_recover_and_reset();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_recovery_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_recovery_state_listener();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_rehydrate_dehydrated_device();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_reset_identity();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_reset_recovery_key();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_start_dehydrated_devices();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_stop_dehydrated_devices();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_user_identity();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_verification_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_verification_state_listener();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_wait_for_backup_upload_steady_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_encryption_wait_for_e2ee_initialization_tasks();

    /**
     * Four progress-listener objects with similar names each have a separate entry: generated,
     * grantgenerated, grant and plain qrlogin. Their full object names differ, so each symbol must
     * be declared on its own.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_generatedqrloginprogresslistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_grantgeneratedqrloginprogresslistener_on_update();

    /**
     * grantloginwithqrcodehandler has generate and scan entries. loginwithqrcodehandler, further
     * down, has the same two members under its own object segment, and both pairs are required.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_grantloginwithqrcodehandler_generate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_grantloginwithqrcodehandler_scan();

    public native short uniffi_matrix_sdk_ffi_checksum_method_grantqrloginprogresslistener_on_update();

    /**
     * The 8 homeservercapabilities entries run through refresh. Every query member and the refresh
     * member bind the same way, each returning only a short with no arguments.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_change_avatar();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_change_displayname();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_change_password();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_change_thirdparty_ids();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_can_get_login_token();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_extended_profile_fields();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_forgets_room_when_leaving();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeservercapabilities_refresh();

    /**
     * The 6 homeserverlogindetails entries follow. url here and mediasource_url later are distinct
     * symbols, because their object segments differ.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_sliding_sync_version();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_supported_oauth_prompts();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_supports_oauth_login();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_supports_password_login();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_supports_sso_login();

    public native short uniffi_matrix_sdk_ffi_checksum_method_homeserverlogindetails_url();

    /**
     * identityresethandle has three entries: auth_type, cancel and reset. Each is independent at
     * the binding level, and the file imposes no call order among them.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_identityresethandle_auth_type();

    public native short uniffi_matrix_sdk_ffi_checksum_method_identityresethandle_cancel();

    public native short uniffi_matrix_sdk_ffi_checksum_method_identityresethandle_reset();

    public native short uniffi_matrix_sdk_ffi_checksum_method_identitystatuschangelistener_call();

    public native short uniffi_matrix_sdk_ffi_checksum_method_ignoreduserslistener_call();

    /**
     * inreplytodetails has two entries, event and event_id. The longer name is not reached through
     * the shorter one, so both must stay declared.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_inreplytodetails_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_inreplytodetails_event_id();

    /**
     * The 4 knockrequestactions entries follow. decline and decline_and_ban are separate exports
     * despite the shared prefix.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_knockrequestactions_accept();

    public native short uniffi_matrix_sdk_ffi_checksum_method_knockrequestactions_decline();

    public native short uniffi_matrix_sdk_ffi_checksum_method_knockrequestactions_decline_and_ban();

    public native short uniffi_matrix_sdk_ffi_checksum_method_knockrequestactions_mark_as_seen();

    public native short uniffi_matrix_sdk_ffi_checksum_method_knockrequestslistener_call();

    /**
     * The 5 lazytimelineitemprovider entries run through latest_json. The file gives no relation
     * between these and the timelineitem entries near the end.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_contains_only_emojis();

    public native short uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_debug_info();

    public native short uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_get_send_handle();

    public native short uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_get_shields();

    public native short uniffi_matrix_sdk_ffi_checksum_method_lazytimelineitemprovider_latest_json();

    /**
     * leavespacehandle has two entries, leave and rooms. The listener and observer entries that
     * follow are one-member objects, one declaration each.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_leavespacehandle_leave();

    public native short uniffi_matrix_sdk_ffi_checksum_method_leavespacehandle_rooms();

    public native short uniffi_matrix_sdk_ffi_checksum_method_livelocationslistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_livelocationsobserver_subscribe();

    public native short uniffi_matrix_sdk_ffi_checksum_method_loginwithqrcodehandler_generate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_loginwithqrcodehandler_scan();

    /**
     * mediafilehandle has two entries, path and persist, each bound separately with no arguments.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_mediafilehandle_path();

    public native short uniffi_matrix_sdk_ffi_checksum_method_mediafilehandle_persist();

    public native short uniffi_matrix_sdk_ffi_checksum_method_mediapreviewconfiglistener_on_change();

    /**
     * The two mediasource method entries. Its two constructor entries are near the top, so this
     * object has four declarations in total, split across two segments.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_mediasource_to_json();

    public native short uniffi_matrix_sdk_ffi_checksum_method_mediasource_url();

    /**
     * notificationclient has three entries. get_notification and get_notifications differ only by
     * a trailing s, which is enough to make them distinct symbols.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationclient_get_notification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationclient_get_notifications();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationclient_get_room();

    /**
     * The 22 notificationsettings entries run through unmute_room. Getter and setter pairs, such
     * as is_call_enabled and set_call_enabled, are independent symbols, and declaring one does not
     * provide the other.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_can_homeserver_push_encrypted_event_to_device();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_can_push_encrypted_event_to_device();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_contains_keywords_rules();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_default_room_notification_mode();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_raw_push_rules();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_room_notification_settings();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_rooms_with_user_defined_rules();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_get_user_defined_room_notification_mode();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_is_call_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_is_invite_for_me_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_is_room_mention_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_is_user_mention_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_restore_default_room_notification_mode();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_call_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_custom_push_rule();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_default_room_notification_mode();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_delegate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_invite_for_me_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_room_mention_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_room_notification_mode();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_set_user_mention_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettings_unmute_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_notificationsettingsdelegate_settings_did_change();

    public native short uniffi_matrix_sdk_ffi_checksum_method_paginationstatuslistener_on_update();

    /**
     * passwordstrengthestimator has two method entries here, plus three constructor entries near
     * the top. Five declarations serve this object in all.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_passwordstrengthestimator_estimate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_passwordstrengthestimator_thresholds();

    public native short uniffi_matrix_sdk_ffi_checksum_method_profilelistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_progresswatcher_transmission_progress();

    /**
     * The four qrcodedata method entries. Together with the from_bytes constructor entry above,
     * this object has five declarations.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_base_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_intent();

    public native short uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_server_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_qrcodedata_to_bytes();

    public native short uniffi_matrix_sdk_ffi_checksum_method_qrloginprogresslistener_on_update();

    /**
     * The rawx509signer and rawx509verifier objects each have one entry. Their names are unrelated
     * at the symbol level to the clientbuilder with_raw_x509_* entries.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_rawx509signer_sign();

    public native short uniffi_matrix_sdk_ffi_checksum_method_rawx509verifier_verify();

    public native short uniffi_matrix_sdk_ffi_checksum_method_recoverystatelistener_on_update();

    /**
     * The 101 room entries run through withdraw_verification_and_resend, the second largest block.
     * As elsewhere, order is irrelevant to binding, and a misspelling anywhere stops every method
     * in the class, not only the room ones.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_room_active_members_count();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_active_room_call_participants();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_alternative_aliases();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_apply_power_level_changes();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_avatar_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_ban_user();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_canonical_alias();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_clear_composer_draft();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_decline_call();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_discard_room_key();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_display_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_edit();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_enable_encryption();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_enable_send_queue();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_encryption_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_fetch_thread_subscription();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_forget();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_get_power_levels();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_get_room_visibility();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_has_active_room_call();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_heroes();

    /**
     * room_id is the bare member id under the room object. The client's device_id and user_id
     * entries are unrelated symbols that merely share the id ending.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_room_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_ignore_device_trust_and_resend();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_ignore_user();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_invite_user_by_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_invited_members_count();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_inviter();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_is_direct();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_is_encrypted();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_is_public();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_is_send_queue_enabled();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_is_space();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_join();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_joined_members_count();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_kick_user();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_latest_encryption_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_latest_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_leave();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_live_locations_observer();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_load_composer_draft();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_load_or_fetch_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_load_user_receipt();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_mark_as_fully_read_unchecked();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_mark_as_read();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_matrix_to_event_permalink();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_matrix_to_permalink();

    /**
     * member, member_avatar_url, member_display_name and member_with_sender_info are four separate
     * room members. JNA matches whole symbols, so each needs its own declaration even though they
     * share a prefix.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_room_member();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_member_avatar_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_member_display_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_member_with_sender_info();

    /**
     * members and members_no_sync are two exports. Dropping either leaves that value unreachable,
     * and nothing routes calls from one to the other.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_room_members();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_members_no_sync();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_membership();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_own_user_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_predecessor_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_preview_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_publish_room_alias_in_room_directory();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_raw_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_redact();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_remove_avatar();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_remove_room_alias_from_room_directory();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_report_content();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_report_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_reset_power_levels();

    /**
     * The doubled room segment in room_room_events_debug_string and room_room_info comes from an
     * object named room that has members beginning with room. It must be kept exactly as written.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_room_room_events_debug_string();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_room_info();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_save_composer_draft();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_send_live_location();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_send_raw();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_send_single_receipt();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_send_state_event_raw();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_set_is_favourite();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_set_is_low_priority();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_set_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_set_own_member_display_name();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_set_thread_subscription();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_set_topic();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_set_unread_flag();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_start_live_location_share();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_stop_live_location_share();

    /**
     * The six room subscribe_to_* entries are symbols like any other here. Each returns a short
     * and takes no listener argument at this level.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_call_decline_events();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_identity_status_changes();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_knock_requests();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_room_info_updates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_send_queue_updates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_subscribe_to_typing_notifications();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_successor_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_suggested_role_for_user();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_thread_list_service();

    /**
     * timeline and timeline_with_configuration are separate room members, both distinct from the
     * timeline object entries near the end.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_room_timeline();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_timeline_with_configuration();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_topic();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_typing_notice();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_unban_user();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_update_canonical_alias();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_update_history_visibility();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_update_join_rules();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_update_power_levels_for_users();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_update_room_visibility();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_upload_avatar();

    public native short uniffi_matrix_sdk_ffi_checksum_method_room_withdraw_verification_and_resend();

    /**
     * A one-member object entry, followed by the 5 roomdirectorysearch entries. results and search
     * are separate members of that object.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_roomaccountdatalistener_on_change();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_is_at_last_page();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_loaded_pages();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_next_page();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_results();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearch_search();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomdirectorysearchentrieslistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roominfolistener_call();

    /**
     * roomlist has three entries, followed by roomlistdynamicentriescontroller with three. The
     * longer object name is a distinct segment, not a sub-object of roomlist.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlist_entries_with_dynamic_adapters();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlist_loading_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlist_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistdynamicentriescontroller_add_one_page();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistdynamicentriescontroller_reset_to_one_page();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistdynamicentriescontroller_set_filter();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistentrieslistener_on_update();

    /**
     * The two roomlistentrieswithdynamicadaptersresult entries. The object name here is far longer
     * than the prefix it shares with the roomlist entries, so neither set covers the other.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistentrieswithdynamicadaptersresult_controller();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistentrieswithdynamicadaptersresult_entries_stream();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistloadingstatelistener_on_update();

    /**
     * The 5 roomlistservice entries follow. The room member of roomlistservice and the room member
     * of roomlist are different symbols with the same member segment.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_all_rooms();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_subscribe_to_rooms();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistservice_sync_indicator();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistservicestatelistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roomlistservicesyncindicatorlistener_on_update();

    /**
     * roommembersiterator has two entries, len and next_chunk, each bound on its own.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_roommembersiterator_len();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roommembersiterator_next_chunk();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roommessageeventcontentwithoutrelation_with_mentions();

    /**
     * The 21 roompowerlevels entries: 9 can_own_user_* members, then 9 can_user_* members, then
     * events, user_power_levels and values. Each own-user entry has a same-suffix counterpart.
     * Keep the pairs in step when adding a permission, because nothing here derives one from the
     * other.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_ban();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_invite();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_kick();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_pin_unpin();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_redact_other();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_redact_own();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_send_message();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_send_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_own_user_trigger_room_notification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_ban();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_invite();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_kick();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_pin_unpin();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_redact_other();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_redact_own();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_send_message();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_send_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_can_user_trigger_room_notification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_events();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_user_power_levels();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompowerlevels_values();

    /**
     * The 5 roompreview entries run through own_membership_details. forget and leave here are
     * distinct from the room object's forget and leave.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_roompreview_forget();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompreview_info();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompreview_inviter();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompreview_leave();

    public native short uniffi_matrix_sdk_ffi_checksum_method_roompreview_own_membership_details();

    /**
     * The 5 searchservice entries follow, then two one-member listener objects.
     * subscribe_to_results and set_query are independent symbols.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_searchservice_paginate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_searchservice_pagination_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_searchservice_set_query();

    public native short uniffi_matrix_sdk_ffi_checksum_method_searchservice_subscribe_to_pagination_state_updates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_searchservice_subscribe_to_results();

    public native short uniffi_matrix_sdk_ffi_checksum_method_searchservicepaginationstatelistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_searchserviceresultslistener_on_update();

    /**
     * secretsbundlewithuserid has one method entry here. Its two constructor entries sit near the
     * top under the constructor segment.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_secretsbundlewithuserid_contains_backup_key();

    /**
     * Two join-handle objects, sendattachmentjoinhandle and sendgalleryjoinhandle, each with
     * cancel and join. That makes four declarations, because the member names repeat under
     * different object segments.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_sendattachmentjoinhandle_cancel();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sendattachmentjoinhandle_join();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sendgalleryjoinhandle_cancel();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sendgalleryjoinhandle_join();

    /**
     * sendhandle has two entries, abort and try_resend. The three listener objects that follow
     * have one entry each.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_sendhandle_abort();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sendhandle_try_resend();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sendqueuelistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sendqueueroomerrorlistener_on_error();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sendqueueroomupdatelistener_on_update();

    /**
     * The 9 sessionverificationcontroller entries run through start_sas_verification. The delegate
     * object that follows has 7 entries of its own, and the two sets are bound independently.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_accept_verification_request();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_acknowledge_verification_request();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_approve_verification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_cancel_verification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_decline_verification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_request_device_verification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_request_user_verification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_set_delegate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontroller_start_sas_verification();

    /**
     * The 7 sessionverificationcontrollerdelegate entries run through did_start_sas_verification.
     * Each did_* member is its own symbol.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_accept_verification_request();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_cancel();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_fail();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_finish();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_receive_verification_data();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_receive_verification_request();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationcontrollerdelegate_did_start_sas_verification();

    /**
     * sessionverificationemoji has two entries, description and symbol.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationemoji_description();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sessionverificationemoji_symbol();

    /**
     * The 8 spaceroomlist entries run through subscribe_to_space_updates, followed by three
     * one-member listener objects.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_paginate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_pagination_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_reset();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_rooms();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_space();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_subscribe_to_pagination_state_updates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_subscribe_to_room_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlist_subscribe_to_space_updates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlistentrieslistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlistpaginationstatelistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceroomlistspacelistener_on_update();

    /**
     * The 11 spaceservice entries run through top_level_joined_spaces.
     * subscribe_to_top_level_joined_spaces and top_level_joined_spaces are separate symbols, so
     * both declarations are needed.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_add_child_to_space();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_editable_spaces();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_get_space_room();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_joined_parents_of_child();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_leave_space();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_remove_child_from_space();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_space_filters();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_space_room_list();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_subscribe_to_space_filters();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_subscribe_to_top_level_joined_spaces();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservice_top_level_joined_spaces();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservicejoinedspaceslistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_spaceservicespacefilterslistener_on_update();

    /**
     * span has three method entries here, enter, exit and is_none, plus three constructor entries
     * near the top.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_span_enter();

    public native short uniffi_matrix_sdk_ffi_checksum_method_span_exit();

    public native short uniffi_matrix_sdk_ffi_checksum_method_span_is_none();

    /**
     * The 6 sqlitestorebuilder method entries. key and passphrase are separate exports, and each
     * is bound only by its own declaration.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_cache_size();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_journal_size_limit();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_key();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_passphrase();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_pool_max_size();

    public native short uniffi_matrix_sdk_ffi_checksum_method_sqlitestorebuilder_system_is_memory_constrained();

    /**
     * ssohandler has two entries, finish and url. Two one-member listener objects follow.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_ssohandler_finish();

    public native short uniffi_matrix_sdk_ffi_checksum_method_ssohandler_url();

    public native short uniffi_matrix_sdk_ffi_checksum_method_synclistenerv2_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncnotificationlistener_on_notification();

    /**
     * The 5 syncservice entries run through stop. start and stop are bound independently, and this
     * class keeps no record of which one was called last.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservice_expire_sessions();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservice_room_list_service();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservice_start();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservice_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservice_stop();

    /**
     * The 7 syncservicebuilder entries run through with_share_pos. finish is a separate symbol
     * from ssohandler_finish above, because the object segment differs.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_finish();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_offline_mode();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_parent_span();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_profiles_extension();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_room_list_connection_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_room_list_timeline_limit();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservicebuilder_with_share_pos();

    public native short uniffi_matrix_sdk_ffi_checksum_method_syncservicestateobserver_on_update();

    /**
     * taskhandle has two entries, cancel and is_finished. Two one-member listener objects follow.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_taskhandle_cancel();

    public native short uniffi_matrix_sdk_ffi_checksum_method_taskhandle_is_finished();

    public native short uniffi_matrix_sdk_ffi_checksum_method_threadlistentrieslistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_threadlistpaginationstatelistener_on_update();

    /**
     * The 6 threadlistservice entries run through subscribe_to_pagination_state_updates. Other
     * objects have pagination_state and paginate members too, and every one of them is a distinct
     * symbol.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_items();

    public native short uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_paginate();

    public native short uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_pagination_state();

    public native short uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_reset();

    public native short uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_subscribe_to_items_updates();

    public native short uniffi_matrix_sdk_ffi_checksum_method_threadlistservice_subscribe_to_pagination_state_updates();

    /**
     * threadsummary has two entries, latest_event and num_replies.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_threadsummary_latest_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_threadsummary_num_replies();

    /**
     * The 32 timeline entries run through unpin_event. The send_* members for each media kind are
     * separate exports, so adding another kind means adding another declaration here.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_add_listener();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_create_message_content();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_create_poll();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_edit();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_end_poll();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_fetch_details_for_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_fetch_members();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_get_event_timeline_item_by_event_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_latest_event_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_load_reply_details();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_mark_as_read();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_paginate_backwards();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_paginate_forwards();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_pin_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_redact_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_retry_decryption();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_audio();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_file();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_gallery();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_image();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_location();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_poll_response();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_read_receipt();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_reply();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_video();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_voice_message();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_send_with_extra_content();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_subscribe_to_back_pagination_status();

    /**
     * toggle_reaction and toggle_reaction_with_extra_content are separate members, just as send
     * and send_with_extra_content are. Each extra_content variant needs its own line.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_toggle_reaction();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_toggle_reaction_with_extra_content();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timeline_unpin_event();

    /**
     * The 5 timelineevent entries run through timestamp. These are distinct from the
     * timelineeventfilter constructor entries near the top.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineevent_content();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineevent_event_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineevent_sender_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineevent_thread_root_event_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineevent_timestamp();

    /**
     * The 4 timelineitem entries run through unique_id, followed by three one-member objects.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineitem_as_event();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineitem_as_virtual();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineitem_fmt_debug();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timelineitem_unique_id();

    public native short uniffi_matrix_sdk_ffi_checksum_method_timelinelistener_on_update();

    public native short uniffi_matrix_sdk_ffi_checksum_method_typingnotificationslistener_call();

    public native short uniffi_matrix_sdk_ffi_checksum_method_unabletodecryptdelegate_on_utd();

    /**
     * unreadnotificationscount has three entries: has_notifications, highlight_count and
     * notification_count.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_unreadnotificationscount_has_notifications();

    public native short uniffi_matrix_sdk_ffi_checksum_method_unreadnotificationscount_highlight_count();

    public native short uniffi_matrix_sdk_ffi_checksum_method_unreadnotificationscount_notification_count();

    /**
     * The 6 useridentity entries run through withdraw_verification. is_verified and
     * was_previously_verified are separate symbols.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_useridentity_has_verification_violation();

    public native short uniffi_matrix_sdk_ffi_checksum_method_useridentity_is_verified();

    public native short uniffi_matrix_sdk_ffi_checksum_method_useridentity_master_key();

    public native short uniffi_matrix_sdk_ffi_checksum_method_useridentity_pin();

    public native short uniffi_matrix_sdk_ffi_checksum_method_useridentity_was_previously_verified();

    public native short uniffi_matrix_sdk_ffi_checksum_method_useridentity_withdraw_verification();

    public native short uniffi_matrix_sdk_ffi_checksum_method_verificationstatelistener_on_update();

    /**
     * The last checksum entries belong to widget objects: one each for the capabilities provider
     * and the driver, and two for widgetdriverhandle. Like every other checksum, each takes no
     * arguments and returns a short.
     */
    public native short uniffi_matrix_sdk_ffi_checksum_method_widgetcapabilitiesprovider_acquire_capabilities();

    public native short uniffi_matrix_sdk_ffi_checksum_method_widgetdriver_run();

    public native short uniffi_matrix_sdk_ffi_checksum_method_widgetdriverhandle_recv();

    public native short uniffi_matrix_sdk_ffi_checksum_method_widgetdriverhandle_send();

    /**
     * The only declaration that returns int instead of short, and the only symbol that starts with
     * ffi_ instead of uniffi_. A Java int is signed 32-bit, so an unsigned native value above
     * 2147483647 would appear negative. It is bound by the same register call as the others, so it
     * can already be called when INSTANCE reaches uniffiCheckContractApiVersion.
     */
    public native int ffi_matrix_sdk_ffi_uniffi_contract_version();
}
