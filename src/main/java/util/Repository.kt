/*
 * Adds the query after '?' only when it is non-empty: items/7 with a=1 gives items/7?a=1, and with
 * an empty query gives items/7.
 */
package util

import app.base.ApiCallWrapper
import repository.FetchCall

object Repository {
    suspend fun fetch(call: FetchCall) = ApiCallWrapper.call {
        call.api.fetch(if (call.query.isEmpty()) call.path else "${call.path}?${call.query}", call.authorization)
    }
}
