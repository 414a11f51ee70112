/*
 * Retrofit endpoints under the base URL; as suspend calls, they throw HttpException on a non-2xx
 * reply.
 */
package app.sevmedyahabermagazinporta.android.network

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface AdminInterface {
    /** [url] is a path with its query, relative to the base URL. */
    @GET
    suspend fun fetch(@Url url: String, @Header("Authorization") authorization: String?): JsonObject

    /**
     * Returns one page of results, for example page 4 of size 20.
     */
    @GET("search")
    suspend fun search(@Query("search") search: String, @Query("page") page: Int, @Query("per_page") perPage: Int): List<JsonObject>
}
