/*
 * Copies maps and lists into unmodifiable forms, choosing an empty, singleton or wrapped copy by
 * size.
 */
package coil.util

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

/** Returns an unmodifiable copy of [map]. */
internal fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> {
    // Maps with more than one entry are copied into a LinkedHashMap, which keeps iteration order
    // and hides later edits to the source.
    return when (map.size) {
        0 -> emptyMap()
        1 -> {
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}

/** Returns an unmodifiable copy of [list]. */
internal fun <T> toImmutableList(list: List<T>): List<T> {
    // For example, a three-item list is copied into a new ArrayList before wrapping.
    return when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}
