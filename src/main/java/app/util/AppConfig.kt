/*
 * Process-wide settings; the tests set baseUrl before they build an API.
 */
package app.util

object AppConfig {
    var isDebug = true

    /** The server that the app talks to; a run points it at its own. */
    var baseUrl = "http://localhost:8080/"
}
