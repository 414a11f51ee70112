/*
 * Argument keys shared by screens and their hosts.
 */
package app.sevmedyahabermagazinporta.android.network

object API {
    /** Argument: the screen was opened from the bottom bar. */
    const val FROM_BOTTOM = "from_bottom"
}
