package com.cd.bestreels.net

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool

/**
 * Keeps up to 5 idle connections, each evicted after 5 idle minutes.
 */
object HttpClientDefaults {
    /**
     * The connection pool every client of the app shares.
     */
    @JvmField
    val DEFAULT = ConnectionPool(5, 5, TimeUnit.MINUTES)
}
