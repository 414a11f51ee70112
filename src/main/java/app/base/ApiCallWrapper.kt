/*
 * Runs a suspending network call and turns its outcome into a Resource, so callers branch on
 * Success or Failure instead of catching. An HTTP error is decoded from its JSON body into an
 * ErrorBody. A 401 while logged in also clears the stored session and signals the expiry through
 * SessionManager.
 */
package app.base

import app.prefs.PreferenceUtils
import app.sevmedyahabermagazinporta.android.MainApplication
import app.sevmedyahabermagazinporta.android.network.Resource
import app.sevmedyahabermagazinporta.android.network.response.ErrorBody
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import app.util.SessionManager
import retrofit2.HttpException

/**
 * Throws only a cancellation, so that a cancelled caller stops. Every other Throwable becomes a
 * Resource.Failure, and a timeout is the only failure reported with true.
 */
object ApiCallWrapper {
    /**
     * The catch order matters: CancellationException has to be caught before Throwable, or a
     * cancellation would become a Failure.
     */
    suspend fun <T> call(apiCall: suspend () -> T): Resource<T> {
        return try {
            val result = apiCall()
            Resource.Success(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            when (e) {
                is HttpException -> {
                    if (e.code() == 401) {
                        val context = MainApplication.appContext
                        // The cleanup runs only while logged in, so a burst of 401 responses
                        // clears the three keys and posts the expiry event once. Later 401s still
                        // go on to the body parsing below.
                        if (PreferenceUtils.isLoggedIn(context)) {
                            PreferenceUtils.removeKey(
                                context,
                                "isLoggedIn"
                            )
                            PreferenceUtils.removeKey(
                                context,
                                "login_data"
                            )
                            PreferenceUtils.removeKey(
                                context,
                                "user_profile_data"
                            )
                            SessionManager.sessionExpiredEvent.postValue(System.currentTimeMillis())
                        }
                    }
                    try {
                        val gson = Gson()
                        // A null parse result is not checked here. Reading its errors then throws,
                        // and the inner catch returns a Failure that keeps the code but has a null
                        // body.
                        val respError =
                            gson.fromJson(e.response()?.errorBody()?.charStream(), ErrorBody::class.java)
                        try {
                            val errors = respError.errors
                            // An empty errors list makes get(0) throw, which also lands in the
                            // inner catch.
                            val firstMessage = errors?.get(0)?.message

                            // Message choice, for example: a 422 body with errors [{message:
                            // Invalid}] and message Bad gives Failure(false, 422, body, Invalid).
                            // With no errors it carries Bad, and with neither it carries no
                            // message.
                            if (firstMessage.isNullOrEmpty()) {
                                if (respError.message.length > 0) {
                                    Resource.Failure(
                                        false,
                                        e.code(),
                                        respError,
                                        respError.message
                                    )
                                } else {
                                    Resource.Failure(false, e.code(), respError)
                                }
                            } else {
                                Resource.Failure(
                                    false,
                                    e.code(),
                                    respError,
                                    respError.errors?.get(0)?.message ?: ""
                                )
                            }
                        } catch (ex: java.lang.Exception) {
                            Resource.Failure(false, e.code(), respError)
                        }
                    } catch (ex: java.lang.Exception) {
                        // Reached when the error body cannot be read or parsed, so the status code
                        // is dropped as well.
                        SentryLogcatAdapter.e("----->", e.toString())
                        Resource.Failure(false, null, null)
                    }

                }
                is SocketTimeoutException -> Resource.Failure(true, null, null)
                else -> {
                    SentryLogcatAdapter.e("------->", e.toString())
                    Resource.Failure(false, null, null)
                }
            }
        }
    }
}
