/*
 * The analytics configuration that the backend answers, or why there is none.
 */
package com.eltenix.analytics.internal.backend

sealed class BackendConfig

/**
 * eventParamsCount bounds a custom event's parameters; sessionTimeout (ms) is how long the app may
 * stay in the background before a new session starts; eventsCountForRequest is how many stored
 * events start a send, and requestTimeout, aliveTimeout and currencyAccrualTimeout (ms) are the
 * periods of the send, alive and accrual timers. exclude lists event codes that are not tracked;
 * configVersion changes when stored users and the restore history mark are to be reset.
 */
class ConfigEntry(
    val success: Boolean = true,
    val eventParamsCount: Int = 20,
    val userCounting: Boolean = true,
    val sessionTimeout: Long = 600_000,
    val eventsCountForRequest: Int = 40,
    val requestTimeout: Long = 60_000,
    val aliveTimeout: Long = 60_000,
    val currencyAccrualTimeout: Long = 60_000,
    val exclude: Set<String> = emptySet(),
    val configVersion: Long = 0
) : BackendConfig() {
    companion object {
        fun setDefaultConfiguration() = ConfigEntry()
    }
}

object ConfigErr : BackendConfig()

object ConfigNoConnection : BackendConfig()
