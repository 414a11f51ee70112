/*
 * The server's JSON error reply, which ApiCallWrapper parses from HTTP errors.
 */
package app.sevmedyahabermagazinporta.android.network.response

data class ErrorBody(val message: String, val errors: List<ErrorItem>?)

data class ErrorItem(val message: String?)
