package bundles

import android.os.Bundle

/**
 * Whether both bundles hold the same keys with equal values; nested bundles are compared the same way.
 */
fun bundleContentEquals(first: Bundle?, second: Bundle): Boolean {
    if (first == null || first.keySet() != second.keySet()) {
        return first == null && second.isEmpty
    }
    return first.keySet().all { key ->
        @Suppress("DEPRECATION")
        val a = first.get(key)
        @Suppress("DEPRECATION")
        val b = second.get(key)
        if (a is Bundle && b is Bundle) bundleContentEquals(a, b) else a == b
    }
}
