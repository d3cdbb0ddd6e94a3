package app.api.model;

/**
 * The state of a business chat's assignment, on the wire "open", "waiting" or "solved" (the
 * statuses that BipeChatAssignment.STATUSES lists). AssignStatus is its
 * companion.
 */
public enum AssignmentState {
    OPEN, WAITING, SOLVED;

    static final kotlin.Lazy<kotlinx.serialization.KSerializer<AssignmentState>> lazySerializer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION,
            () -> kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("chat.bipe.shared.AssignmentState", values(), new String[] {"open", "waiting", "solved"}, new java.lang.annotation.Annotation[3][]));
}
