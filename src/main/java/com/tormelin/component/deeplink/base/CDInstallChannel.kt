package com.tormelin.component.deeplink.base

/**
 * Where an install's deep link or referrer came from.
 */
enum class CDInstallChannel {
    /**
     * This constant keeps its casing, so name() gives it exactly as written.
     */
    FireBase,
    GooglePlay
}
