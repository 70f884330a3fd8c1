/*
 * Builds Retrofit service proxies against one base address, taken from a system property or a
 * fixed default. Each createService call makes a new OkHttpClient and a new Retrofit, so services
 * share no connection pool. BASE_URL is read once, when the object is first used, so setting the
 * property later has no effect.
 */
package app.network

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {
    /** The server's address: the system property melanin.api.url when set (a local server), else the service. */
    private val BASE_URL = System.getProperty("melanin.api.url") ?: "https://service.example/api/v1"

    private fun createHttpClient(): OkHttpClient =
        OkHttpClient()
            .newBuilder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .build()

    private fun createRetrofit(): Retrofit {
        val gson = GsonBuilder()
        gson.setLenient()
        return Retrofit.Builder()
            .client(createHttpClient())
            // Retrofit needs a base URL that ends with a slash
            .baseUrl(
                if (BASE_URL.endsWith("/"))
                    BASE_URL
                else
                    "$BASE_URL/"
            )
            .addConverterFactory(GsonConverterFactory.create(gson.create()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    /**
     * serviceClass must be an interface, because Retrofit.create rejects anything else.
     */
    fun <S> createService(serviceClass: Class<S>): S {
        return createRetrofit().create(serviceClass)
    }
}
