/*
 * Common RuntimeException for app errors, with a one-way handled flag and a retry hint; from turns
 * any Throwable into this hierarchy.
 */
package com.dalbedor.clubtimmisa.service.error

import retrofit2.HttpException

/**
 * An open class to help classify throwables.
 */
open class CTError : RuntimeException {

    var handled: Boolean = false
        private set

    constructor(e: Throwable) : super(e)

    constructor(s: String) : super(s)

    fun markAsHandled() {
        handled = true
    }

    open val allowRetry: Boolean get() = true

    companion object {
        /**
         * Existing CTErrors pass through unchanged, so an error is never wrapped twice.
         */
        fun from(e: Throwable): CTError = when (e) {
            is CTError -> e
            is HttpException -> CTApiIError.parse(e)
            else -> CTError(e)
        }
    }
}
