/*
 * Turns the SDK's room-list and timeline updates into one shared ListDiff form and replays that
 * form on a plain mutable list. A caller can mirror the SDK's list by converting each update and
 * applying it in the order it arrives. Both converters map each variant to its match and turn the
 * SDK's index and length fields into Int. The ListDiffs object offers the same three operations as
 * plain functions.
 */
package app.appearance

import org.gallarel.rustcomponents.sdk.RoomListEntriesUpdate
import org.gallarel.rustcomponents.sdk.TimelineDiff

/**
 * Applies [diff] to this list; indices outside the list are ignored.
 */
fun MutableList<Any?>.applyUpdate(diff: ListDiff) {
  // Edge cases do nothing instead of throwing: popping an empty list, or Set and Remove at an
  // index outside 0..lastIndex, leaves the list untouched.
  when (diff) {
    is AppendValues -> {
      this.addAll(diff.values)
    }

    Clear -> {
      this.clear()
    }

    is PushFront -> {
      this.add(0, diff.value)
    }

    is PushBack -> {
      this.add(diff.value)
    }

    PopFront -> {
      if (this.isNotEmpty()) this.removeAt(0)
    }

    PopBack -> {
      if (this.isNotEmpty()) this.removeAt(this.lastIndex)
    }

    is InsertOp -> {
      // An index equal to size is allowed and appends; on a 3-item list, index 3 adds at the end
      // and index 4 is dropped.
      if (diff.index <= this.size) {
        this.add(diff.index, diff.value)
      }
    }

    is SetUpdate -> {
      if (diff.index in (this.indices)) {
        this[diff.index] = diff.value
      }
    }

    is Remove -> {
      if (diff.index in (this.indices)) {
        this.removeAt(diff.index)
      }
    }

    is Truncate -> {
      // Removes from the end until size is at most length; length 5 on 8 items drops the last 3,
      // and a length at or above size changes nothing.
      while (this.size > diff.length) {
        this.removeAt(this.lastIndex)
      }
    }

    is ResetUpdate -> {
      // Clearing before adding makes the list end up exactly equal to the given values.
      this.clear()
      this.addAll(diff.values)
    }
  }
}

/**
 * Converts a Matrix SDK RoomListEntriesUpdate to our internal sealed class.
 */
fun RoomListEntriesUpdate.fromRoomUpdate(): ListDiff = when (this) {
  is RoomListEntriesUpdate.Append -> {
    AppendValues(this.values)
  }

  RoomListEntriesUpdate.Clear -> {
    Clear
  }

  is RoomListEntriesUpdate.PushFront -> {
    PushFront(this.value)
  }

  is RoomListEntriesUpdate.PushBack -> {
    PushBack(this.value)
  }

  RoomListEntriesUpdate.PopFront -> {
    PopFront
  }

  RoomListEntriesUpdate.PopBack -> {
    PopBack
  }

  is RoomListEntriesUpdate.Insert -> {
    InsertOp(this.index.toInt(), this.value)
  }

  is RoomListEntriesUpdate.Set -> {
    SetUpdate(this.index.toInt(), this.value)
  }

  is RoomListEntriesUpdate.Remove -> {
    Remove(this.index.toInt())
  }

  is RoomListEntriesUpdate.Truncate -> {
    Truncate(this.length.toInt())
  }

  is RoomListEntriesUpdate.Reset -> {
    ResetUpdate(this.values)
  }
}

/**
 * Converts a Matrix SDK TimelineDiff to our internal sealed class.
 */
fun TimelineDiff.fromTimelineDiff(): ListDiff = when (this) {
  is TimelineDiff.Append -> {
    AppendValues(this.values)
  }

  TimelineDiff.Clear -> {
    Clear
  }

  is TimelineDiff.PushFront -> {
    PushFront(this.value)
  }

  is TimelineDiff.PushBack -> {
    PushBack(this.value)
  }

  TimelineDiff.PopFront -> {
    PopFront
  }

  TimelineDiff.PopBack -> {
    PopBack
  }

  is TimelineDiff.Insert -> {
    InsertOp(this.index.toInt(), this.value)
  }

  is TimelineDiff.Set -> {
    SetUpdate(this.index.toInt(), this.value)
  }

  is TimelineDiff.Remove -> {
    Remove(this.index.toInt())
  }

  is TimelineDiff.Truncate -> {
    Truncate(this.length.toInt())
  }

  is TimelineDiff.Reset -> {
    ResetUpdate(this.values)
  }
}

/** The same update and conversions for the callers that name them through ListDiffs. */
object ListDiffs {
  /**
   * The cast lets typed lists reuse the Any? extension; the caller must make sure the diff's
   * values really are T, since nothing checks them on insert.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> applyUpdate(list: MutableList<T>, diff: ListDiff) = (list as MutableList<Any?>).applyUpdate(diff)

  fun fromRoomUpdate(update: RoomListEntriesUpdate): ListDiff = update.fromRoomUpdate()

  fun fromTimelineDiff(diff: TimelineDiff): ListDiff = diff.fromTimelineDiff()
}
