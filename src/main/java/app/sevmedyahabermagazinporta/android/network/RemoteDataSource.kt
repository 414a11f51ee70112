/*
 * Builds a new Retrofit client on each call and reads AppConfig.baseUrl at that moment, so the URL
 * must be set before building.
 */
package app.sevmedyahabermagazinporta.android.network

import app.util.AppConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RemoteDataSource {
    fun <Api> buildApi(api: Class<Api>): Api =
        Retrofit.Builder().baseUrl(AppConfig.baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(api)
}
