package repository

import app.sevmedyahabermagazinporta.android.network.AdminInterface

/** The GET of [path] with [query], sent with [authorization] when there is one. */
class FetchCall(val api: AdminInterface, val query: String, val path: String, val authorization: String?)
