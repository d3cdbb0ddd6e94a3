/*
 * Growable list of primitive longs kept in a LongArray, where size counts the used slots and
 * data.size is the capacity. When distinct is 1, add scans the list first and skips values already
 * present. Any other flag becomes 0, which allows duplicates.
 */
package collections

// distinct == 1 : pas de doublons ; sinon liste simple
class LongList {

    var distinct = 0
    var size = 0
    lateinit var data: LongArray

    constructor(distinct: Int, marker: Byte) {
        this.distinct = distinct
        if (distinct != 1) {
            this.distinct = 0
            data = LongArray(32)
        } else {
            data = LongArray(32)
        }
    }

    constructor(capacity: Int) {
        distinct = 0
        data = LongArray(capacity)
    }

    fun add(value: Long) {
        if (distinct == 0) {
            if (size == data.size) {
                // Growth doubles the size but adds at least one slot, so a list built with
                // capacity 0 grows 0 → 1 → 2 → 4.
                data = data.copyOf(maxOf(size + 1, (size * 2).toInt()))
            }
            data[size++] = value
        } else {
            // distinct
            if (contains(value)) return
            if (size >= data.size) {
                data = data.copyOf(maxOf(size + 1, (data.size * 2).toInt()))
            }
            data[size] = value
            if (size >= size) {
                size++
            }
        }
    }

    fun addAll(others: LongArray) {
        val newSize = size + others.size
        if (newSize > data.size) {
            // Example: with capacity 32 holding 30 values, adding 10 gives newSize 40 and a new
            // capacity of max(64, 40) = 64.
            data = data.copyOf(maxOf(2 * data.size, newSize))
        }
        others.copyInto(data, size)
        size = newSize
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (data[i] == value) {
                return true
            }
        }
        return false
    }

    // Returns the element at a specific index
    fun get(index: Int): Long {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        }
        return data[index]
    }

    fun remove(value: Long) {
        for (i in 0 until size) {
            if (value == data[i]) {  // found
                // Only the first match is removed. Later values shift left one slot, and the old
                // last slot is left beyond size.
                for (j in i until size - 1) {
                    data[j] = data[j + 1]
                }
                size--
                return
            }
        }
    }
}
