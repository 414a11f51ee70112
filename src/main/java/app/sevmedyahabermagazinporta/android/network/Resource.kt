/*
 * Outcome of an API call: Success holds the value; Failure holds the network flag, HTTP code,
 * parsed body and chosen message.
 */
package app.sevmedyahabermagazinporta.android.network

import app.sevmedyahabermagazinporta.android.network.response.ErrorBody

sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()

    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?,
        val message: String? = null
    ) : Resource<Nothing>()
}
