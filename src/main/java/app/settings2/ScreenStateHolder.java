/*
 * Holds two snapshot states for a screen, an export status and a nullable Integer error, both
 * under structural equality, so writing a value equal to the current one does not count as a
 * change.
 */
package app.settings2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * status starts at ExportStatus.IDLE and error starts as null.
 */
public final class ScreenStateHolder {
    public final MutableState<ExportStatus> status = SnapshotStateKt.mutableStateOf(ExportStatus.IDLE, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Integer> error = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
}
