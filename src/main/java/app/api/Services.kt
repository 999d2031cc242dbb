/*
 * Groups small Retrofit interfaces by concern: the start-up config, a liveness check, title cards,
 * checksums with sync, and watch progress. Each method only builds a Call that the caller must
 * execute or enqueue.
 */
package app.api

import PModel.CheckSum
import PModel.DynamicMessage
import PModel.GenericTitle
import PModel.PreLoad
import PModel.SyncStuff
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The start-up config. */
interface PreLoadApi {
    /**
     * Takes no parameters; the whole config comes back as one PreLoad.
     */
    @GET("preload")
    fun fetchPreLoad(): Call<PreLoad>
}

/** "true" while the backend is up. */
interface HelloApi {
    /**
     * The answer is read as a plain String, for example "true".
     */
    @GET("hello")
    fun sayHello(): Call<String>
}

/** A title's card. */
interface TitleService {
    /**
     * Shares its path with fetchTitle; the two differ only in whether the id is a Long or an Int.
     */
    @GET("title/{id}")
    fun getTitle(@Path("id") id: Long): Call<GenericTitle>

    /**
     * Sends the same request as getTitle, for callers that hold an Int id.
     */
    @GET("title/{id}")
    fun fetchTitle(@Path("id") id: Int): Call<GenericTitle>
}

/** Per reaction type, the newest time and the sum of the ids the backend holds for the user. */
interface CheckSumApi {
    /**
     * Takes no parameters and returns the totals for every reaction type at once.
     */
    @GET("checksums")
    fun getCheckSums(): Call<CheckSum>

    /** The user's stored likes and watch progress, for the types listed (comma-separated ids). */
    @GET("sync")
    fun sync(@Query("types") types: String): Call<SyncStuff>
}

/** Watch progress, sent as the player saves it. */
interface WatchedService {
    /**
     * Sends five form fields; duration and position are Ints, while the ids and the timestamp are
     * Longs.
     */
    @FormUrlEncoded
    @POST("watched")
    fun syncWatched(
        @Field("fileId") fileId: Long,
        @Field("titleId") titleId: Long,
        @Field("duration") duration: Int,
        @Field("position") position: Int,
        @Field("timestamp") timestamp: Long,
    ): Call<DynamicMessage>
}
