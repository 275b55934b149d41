/*
 * Builds one Retrofit client for the app API the first time the object is used, and exposes it as
 * the typed Service proxy in service. Its OkHttp stack logs full bodies and adds a ticket header
 * taken from IdolClockUser.TOKEN, plus an empty channel header, to each request.
 * getUploadRetrofitInstance builds a second client on its first call and reuses it after that.
 * That client has the same base URL and logging, but no read or write timeout, and it adds a
 * ticket header only while a token is set.
 */
package com.bravevo.idolclock.network

import android.util.Log
import com.google.gson.GsonBuilder
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.service.http.Service
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 *
 *     desc   : app内部所有网络请求的入口
 */
object RemeetServer {

    private val retrofit: Retrofit
    /**
     * Seconds; applied to connect, write and read on the main client but only to connect on the
     * upload client.
     */
    private val DEFAULT_TIMEOUT = 30
    private var uploadLogRetrofit: Retrofit? = null
    // The setting remeet.server (a root URL such as http://127.0.0.1:8080/) points the app, and
    // LoginFlow's WeChat user info, at another server; without it the given addresses stay.
    val SERVER: String? = System.getProperty("remeet.server")
    private val BASE_URL = SERVER?.let { it + "remeet/api/" } ?: "https://idolserver.example/remeet/api/"
    private val DOMAIN = SERVER ?: "https://idolserver.example/"
    val service: Service

    fun getDownloadFilePath(name:String,memberId:String):String{
        return name
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so BASE_URL must stay
     * declared above this block or it would still be null here.
     */
    init {
        /*创建OkHttpClient*/
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        builder.writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.i("server", message) })
        // BODY level writes headers and full bodies to the log.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(interceptor)
        // Application interceptors run in the order added, so the logger above sees the request
        // before this one adds ticket and channel, and those two headers do not appear in its
        // output.
        builder.addInterceptor(Interceptor { chain ->
            val original = chain.request()
            // TOKEN is read on every request, so a later login takes effect without rebuilding the
            // client; header() replaces any ticket or channel the caller already set.
            val request = original.newBuilder()
                .headers(original.headers())
                .header("ticket", if (IdolClockUser.TOKEN.isNullOrEmpty()) "" else IdolClockUser.TOKEN)
                .header("channel", "")
                .method(original.method(), original.body())
                .build()
            chain.proceed(request)
        })
        /*创建retrofit*/
        retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(builder.build())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .build()
        service = retrofit.create(Service::class.java)
    }

    /**
     * Builds the upload client on the first call and stores it in uploadLogRetrofit, so later
     * calls return that same instance.
     */
    fun getUploadRetrofitInstance(): Retrofit {

        if (uploadLogRetrofit == null) {
            /*创建OkHttpClient*/
            val uploadBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            uploadBuilder.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            // In OkHttp a value of 0 means no timeout, so long uploads and slow replies are not
            // cut off.
            uploadBuilder.writeTimeout(0, TimeUnit.SECONDS)
            uploadBuilder.readTimeout(0, TimeUnit.SECONDS)
            val uploadInterceptor =
                HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.i("server", message) })
            uploadInterceptor.level = HttpLoggingInterceptor.Level.BODY
            uploadBuilder.addInterceptor(uploadInterceptor)
            uploadBuilder.addInterceptor(Interceptor { chain ->
                val original = chain.request()
                // Without a token the request goes out unchanged: no ticket header, and unlike the
                // main client no channel header either.
                if (IdolClockUser.TOKEN.isNullOrEmpty()) {
                    chain.proceed(original)
                } else {
                    val request = original.newBuilder()
                        .headers(original.headers())
                        .header("ticket", if (IdolClockUser.TOKEN.isNullOrEmpty()) "" else IdolClockUser.TOKEN)
                        .method(original.method(), original.body())
                        .build()
                    chain.proceed(request)
                }
            })

            /*创建retrofit*/
            uploadLogRetrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(uploadBuilder.build())
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().create()
                    )
                )
                .build()
        }
        // Not null here, because the branch above assigns it whenever it was still null.
        return uploadLogRetrofit!!
    }
}
