// Library code that R8 merged into UseCaseRegistry, moved out unchanged: CameraX's
// UseCaseAttachState (camera-core: the use cases attached to one camera by name, their sessions'
// configs, surfaces and ids, under R8's names f0.*), keyed by camera id in the map that the app's
// branch (the homeserver's web session) keeps its cookies in. The library (androidx.camera's
// camera-core) is built. Not compiled.
package app.devices.server

import f0.a2_2
import f0.b2_2
import f0.g_2
import f0.s1_2
import f0.t1_2
import java.util.Collections

internal class UseCaseRegistryLibrary(@JvmField val cameraId: String) {
    @JvmField
    val useCases = LinkedHashMap<String, Any>()

    fun updateUseCase(
        useCase: String,
        callJob: t1_2,
        filterInvites: b2_2,
        useCaseConfig: g_2,
        binders: List<Any>
    ) {
        if (!useCases.contains(useCase)) {
            return
        }
        val newState = a2_2(callJob, filterInvites, useCaseConfig, binders)
        val oldState = useCases[useCase] as a2_2
        newState.e = oldState.e
        newState.f = oldState.f
        useCases[useCase] = newState
    }

    val attachedConfigs: s1_2
        get() {
            val attachedUseCases = s1_2()
            val elementNames: MutableCollection<String?> = ArrayList()
            for ((key, fatalInteropException) in useCases) {
                if ((fatalInteropException as a2_2).e) {
                    attachedUseCases.a(fatalInteropException.a)
                    elementNames.add(key)
                }
            }
            ze.a_2.h("UseCaseAttachState", "All use case: " + elementNames + " for camera: " + cameraId)
            return attachedUseCases
        }

    val activeAndAttachedSurfaces: Collection<t1_2>
        get() {
            val activeAndAttachedUseCaseNames = mutableListOf<t1_2>()

            for ((_, fatalInteropException) in useCases) {
                if ((fatalInteropException as a2_2).e) {
                    activeAndAttachedUseCaseNames.add(fatalInteropException.a)
                }
            }
            return Collections.unmodifiableCollection(activeAndAttachedUseCaseNames)
        }

    val activeAndAttachedUseCaseIds: Collection<b2_2>
        get() {
            val useCaseIds = mutableListOf<b2_2>()

            for ((_, fatalInteropException) in useCases) {
                if ((fatalInteropException as a2_2).e) {
                    useCaseIds.add(fatalInteropException.b)
                }
            }
            return Collections.unmodifiableCollection(useCaseIds)
        }

    fun isUseCaseAttached(useCase: String): Boolean {
        if (!useCases.containsKey(useCase)) {
            return false
        }
        return (useCases[useCase] as a2_2).e
    }
}
