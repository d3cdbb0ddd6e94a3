/*
 * Runs one of many small actions chosen by kind, casting target and argument to the types that
 * action needs, so one class can serve as a no-argument callback. Most branches change state held
 * by a view model or controller. When a guard allows, they also launch a coroutine in that
 * object's scope, then return Unit. Kinds 11, 16 and 20 and the default branch return a computed
 * value instead. Any kind outside 0 to 22, negative ones included, goes to the default branch, and
 * a target or argument of the wrong class makes its cast throw.
 */
package app.room2

import androidx.compose.runtime.MutableState
import app.api.model.Invite
import app.chat2.SuspendTasks
import app.chat3.BackgroundJob
import app.feature.settings.HandleSaveStatus
import app.feature.settings.HandleViewModel
import app.feature.settings.MoveTarget
import app.feature.settings.SettingsSaveStatus
import app.invites2.InvitesViewModel
import app.invites2.RefreshContinuation
import app.linkdevice.ApprovalChoice
import app.linkdevice.LinkDeviceController
import app.linkdevice.LoginState
import app.location.OnceLocationListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal class ProfileRefreshTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // Removes every entry that shares the person's userId; when that id is null, this
            // means every entry with a null id.
            0 -> {
                val state = target as RoomMemberListState
                val id = (argument as Person).userId
                val flow = state.people
                flow.value = flow.value.filter { it.userId != id }
                Unit
            }

            1 -> {
                val t = target as RoomDetailsViewModel
                val editing = argument as MutableState<EditState>
                // The edit state is cleared even when no room is found; power levels are reloaded
                // only when findRoom returns a room.
                editing.value = EditState.NONE
                val r = t.findRoom()
                if (r != null) {
                    t.scope.launch(block = PowerLevelsLoader(t, r, null))
                }
                Unit
            }

            2 -> {
                (target as (ArrayList<*>) -> Unit).invoke(argument as ArrayList<*>)
                Unit
            }

            3 -> {
                val t = target as MemberSelector
                val pick = argument as PersonPick
                // Goes through toggleSelection, so a pick made while inviting, or of a LOADING or
                // FAILED person, changes nothing.
                t.toggleSelection(pick.person.userId)
                Unit
            }

            4 -> {
                val t = target as RoomState
                val onLeft = argument as Function0<Unit>
                val state = t.confirmMutable
                // The LEAVING check stops a second call from launching another leave; a room
                // lookup that throws or returns null leaves the state as it was.
                if (state.value != ConfirmState.LEAVING) {
                    val room = runCatching { t.session.client.getRoom(t.roomId) }.getOrNull()
                    if (room != null) {
                        state.value = ConfirmState.LEAVING
                        t.scope.launch(block = SuspendTasks(room, onLeft, t, null, 20, false))
                    }
                }
                Unit
            }

            5 -> {
                val t = target as RoomJoinController
                val level = argument as PrivacyLevel
                val room = t.getRoom()
                // Nothing is launched when the room is gone or the chosen join rule equals the
                // current one.
                if (room != null && level != t.stateFlow.value.join) {
                    t.scope.launch(block = RoomJoinRuleCoroutine(room, level, t, null))
                }
                Unit
            }

            6 -> {
                val t = target as RoomJoinController
                val level = argument as HistoryLevel
                val room = t.getRoom()
                // Uses the same guard as kind 5, comparing against the current history setting.
                if (room != null && level != t.stateFlow.value.history) {
                    t.scope.launch(block = HistoryVisibilityUpdater(room, level, t, null))
                }
                Unit
            }

            7 -> {
                val t = target as HandleViewModel
                t.onTextChanged(argument as String)
                Unit
            }

            8 -> {
                val t = target as HandleViewModel
                val success = argument as Function0<Unit>
                val state = t.state
                // Saving starts only when the handle is reported AVAILABLE; the input is read
                // before saveStatus becomes SAVING and the coroutine starts.
                if (state.value.status == HandleSaveStatus.AVAILABLE) {
                    val text = state.value.input
                    state.value =
                        state.value.copy(saveStatus = SettingsSaveStatus.SAVING)
                    t.scope.launch(block = RoomActionsCoroutine(t, success, text, null, 6))
                }
                Unit
            }

            9 -> {
                val t = target as HandleViewModel
                val dialog = argument as MutableState<Boolean>
                // The dialog closes whether or not a save follows; SAVING is set only when there
                // is a current handle.
                dialog.value = false
                val state = t.state
                if (state.value.currentHandle != null) {
                    state.value =
                        state.value.copy(saveStatus = SettingsSaveStatus.SAVING)
                    t.scope.launch(block = BackgroundJob(t, null, 9))
                }
                Unit
            }

            10 -> {
                val value = target as MoveTarget
                val state = argument as MutableState<MoveTarget?>
                state.value = value
                Unit
            }

            11 -> {
                val holder = target as v2.b_2
                val pipeline = holder.M
                val containerGroup = pipeline.c
                val key = argument
                var descendants: Collection<Any?> = emptyList()
                // When pipeline.C is false, or no match is found, the result is an empty list.
                if (pipeline.C) {
                    var location: v2.g_2? = null
                    val reader = containerGroup.i()
                    try {
                        // Find the first group whose node or one of whose slots holds the key
                        var group = 0
                        search@ while (group < containerGroup.N) {
                            if (reader.l(group)) {
                                val node = reader.n(group)
                                // Matches use identity, not equals, and also accept a k2.a2_2
                                // whose a field is the key; a match on the node records a null
                                // slot.
                                if (node === key || (node as? k2.a2_2)?.a === key) {
                                    location = v2.g_2(group, null)
                                    break
                                }
                            }
                            val groups = reader.b
                            val slotStart = k2.g2_2.c(groups, group)
                            val next = group + 1
                            // The slot count is the next group's value at offset 4 of its five-int
                            // record, or reader.e when next is not below reader.c, minus
                            // slotStart; e.g. start 10 and next value 14 give slots 0 to 3.
                            val slotCount =
                                (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                            for (slot in 0 until slotCount) {
                                val value = reader.h(group, slot)
                                if (value === key || (value as? k2.a2_2)?.a === key) {
                                    location = v2.g_2(group, slot)
                                    break@search
                                }
                            }
                            group = next
                        }
                    } finally {
                        // Each reader is closed in a finally block, so a throw during the scan
                        // still closes it.
                        reader.c()
                    }
                    if (location != null) {
                        val index = location.a
                        val slot = location.b
                        if (pipeline.C) {
                            val slotReader = containerGroup.i()
                            try {
                                descendants = g0.d_2.L(slotReader, index, slot)
                            } finally {
                                slotReader.c()
                            }
                        }
                        // pipeline.H() comes first, followed by what g0.d_2.L returned for the
                        // found position.
                        descendants = pipeline.H() + descendants
                    }
                }
                descendants
            }

            12 -> {
                val t = target as InvitesViewModel
                val failureFlow = argument as MutableState<Boolean>
                // created and error are cleared only when no load is running, but failureFlow
                // becomes true either way.
                if (!t.loadInProgress) {
                    val state = t.state
                    state.value = state.value.copy(created = null, error = null)
                }
                failureFlow.value = true
                Unit
            }

            13 -> {
                val scope = target as CoroutineScope
                val t = argument as InvitesViewModel
                scope.launch(block = RefreshContinuation(t, null, 1))
                Unit
            }

            14 -> {
                val invite = target as Invite
                (argument as MutableState<Invite>).value = invite
                Unit
            }

            // Runs the argument at once and stores its result in the ObjectRef's element.
            15 -> {
                (target as Ref.ObjectRef<Any?>).element =
                    (argument as () -> Any?)()
                Unit
            }

            16 -> {
                val processor = target as y1.e_2
                val content = (argument as () -> t3.v_2)()
                s4.j_2(ze.a_2.A(processor.i0(content)))
            }

            17 -> {
                val controller = target as u1.d_2
                val event = argument as u1.g_2
                controller.d.invoke(event)
                Unit
            }

            18 -> {
                val context = target as android.content.Context
                val action = argument as android.view.textclassifier.TextClassification
                val intentString = action.text
                // The request code is the text's hash, or 0 without text; FLAG_UPDATE_CURRENT
                // refreshes the extras of a matching PendingIntent that already exists.
                val pendingIntent = android.app.PendingIntent.getActivity(
                    context,
                    intentString?.hashCode() ?: 0,
                    action.intent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
                )
                // On API 34 and above, the send carries an options bundle built from
                // ActivityOptions.makeBasic() through k5.a_2.e, and a cancelled intent is logged
                // instead of thrown.
                if (android.os.Build.VERSION.SDK_INT >= 34) {
                    try {
                        pendingIntent.send(
                            k5.a_2.e(android.app.ActivityOptions.makeBasic())
                                .toBundle()
                        )
                    } catch (e: android.app.PendingIntent.CanceledException) {
                        android.util.Log.e(
                            "TextClassification",
                            "error sending pendingIntent: $pendingIntent error: $e"
                        )
                    }
                } else {
                    pendingIntent.send()
                }
                Unit
            }

            19 -> {
                val controller = target as LinkDeviceController
                val state =
                    (argument as MutableState<LoginState>).value
                // APPROVE retries through retryAfterStop; any other choice cancels the session.
                if (state.step == ApprovalChoice.APPROVE) {
                    controller.retryAfterStop()
                } else {
                    controller.cancelSession()
                }
                Unit
            }

            20 -> {
                val b = target as wf.u_2<*>
                val baseName = argument as String
                var descriptor: PluginGeneratedSerialDescriptor? = b.b
                // When b.b is null, a descriptor named baseName is built with one non-optional
                // element per constant in b.a, each named after its constant.
                if (descriptor == null) {
                    val constants = b.a
                    descriptor = wf.t_2(baseName, constants.size)
                    for (const in constants) {
                        descriptor.addElement(const.name, false)
                    }
                }
                descriptor
            }

            // Stops the location updates registered for this listener.
            21 -> {
                (target as android.location.LocationManager)
                    .removeUpdates(argument as OnceLocationListener)
                Unit
            }

            22 -> {
                // The dialog flag is cleared before this app's details settings open;
                // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
                val context = target as android.content.Context
                (argument as MutableState<Boolean>).value = false
                context.startActivity(
                    android.content.Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        android.net.Uri.fromParts("package", context.packageName, null)
                    ).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                Unit
            }

            else -> {
                // Builds a map from alternative element names to element indexes of d.
                val d = target as SerialDescriptor
                val J = argument as xf.c_2
                val mutableMap: kotlin.collections.MutableMap<String, Int> =
                    LinkedHashMap<String, Int>()
                val map: kotlin.collections.Map<String, Int> = mutableMap
                val jsonNamingStrategy = J.a
                val abstractJsonTransformingSerializer =
                    yf.k_2.o(d, J)
                val length = d.elementsCount
                for (i in 0 until length) {
                    val annotations = d.getElementAnnotations(i)
                    val annos = ArrayList<Any>()
                    for (obj in annotations) {
                        if (obj is xf.q_2) annos.add(obj)
                    }
                    // singleOrNull gives null when an element carries zero or several xf.q_2
                    // annotations, so such an element adds no annotated names.
                    val serialNameAnnotation = annos.singleOrNull() as xf.q_2?
                    val names = serialNameAnnotation?.names
                    if (names != null) {
                        for (name in names) {
                            yf.k_2.f(
                                mutableMap,
                                d,
                                name,
                                i
                            )
                        }
                    }
                    // A name from the object returned by yf.k_2.o is added for element i too,
                    // unless that object or its result is null.
                    val transformedName =
                        abstractJsonTransformingSerializer?.a(d, d.getElementName(i))
                    if (transformedName != null) {
                        yf.k_2.f(
                            mutableMap,
                            d,
                            transformedName,
                            i
                        )
                    }
                }
                // When no names were found, the shared empty map is returned in place of the empty
                // LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
    }
}
