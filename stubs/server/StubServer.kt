// Stand-in for the site's server, which can't be had here: answers the app's GETs from its own items,
// on this machine at a free port. GET search?search=&page=&per_page= pages the items whose title holds
// the search; items/<id> is one item; profile needs an Authorization header (401 without); else 404.
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer {
    val items = (1..100).map { mapOf("id" to it, "title" to if (it % 5 == 0) "Haber $it" else "Magazin $it") }
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    /** Starts serving; returns the base URL. */
    fun start(): String {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trim('/')
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val item = items.find { path == "items/${it["id"]}" }
            val (code, body) = when {
                path == "search" -> {
                    val perPage = query["per_page"]?.toInt() ?: 20
                    200 to items.filter { (it["title"] as String).contains(query["search"] ?: "", true) }
                        .drop(((query["page"]?.toInt() ?: 1) - 1) * perPage).take(perPage)
                }
                item != null -> 200 to item
                path == "profile" -> exchange.requestHeaders.getFirst("Authorization")
                    ?.let { 200 to mapOf("user" to it.removePrefix("Bearer ")) } ?: failure(401, "Unauthorized", "Login required")
                else -> failure(404, "Not found", "No route for $path")
            }
            val bytes = Gson().toJson(body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return "http://localhost:${server.address.port}/"
    }

    fun stop() = server.stop(0)

    private fun failure(code: Int, message: String, detail: String) =
        code to mapOf("message" to message, "errors" to listOf(mapOf("message" to detail)))
}
