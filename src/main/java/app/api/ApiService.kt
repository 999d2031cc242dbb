/*
 * Declares the Retrofit endpoints behind the app's general screens. These cover the backend
 * status, ad revenue reports, title files and stream paths, the home feed and list pages, library
 * rows, favourites, watch history, search, the FAQ and user settings. Each method only builds a
 * Call, so nothing is sent until the caller executes or enqueues it. Paths are relative to the
 * base URL of whichever Retrofit instance creates the service.
 */
package app.api

import PModel.Ctype
import PModel.DynamicMessage
import PModel.Faq
import PModel.GetMore
import PModel.Home
import PModel.ISearch
import PModel.OAuth
import PModel.TitleFilesV2
import PModel.adProfile
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's general endpoints, as the screens call them. */
interface ApiService {
    /**
     * The body is read as a plain String, so the Retrofit instance needs a converter that can
     * produce strings.
     */
    @GET("status")
    fun status(): Call<String>

    @FormUrlEncoded
    @POST("ads/revenue")
    fun sendAdRevenue(
        @Field("sourceName") sourceName: String,
        @Field("sourceId") sourceId: Int,
        @Field("sourceUnitId") sourceUnitId: String?,
        @Field("creativeId") creativeId: String?,
        @Field("revenue") revenue: Double,
        @Field("revenuePrecision") revenuePrecision: Int,
        @Field("impressionDepth") impressionDepth: Int,
        @Field("revenueTotal") revenueTotal: Double,
    ): Call<adProfile>

    /** The title's file tree. */
    @GET("title/{id}/files")
    fun getTitle(@Path("id") id: Long): Call<TitleFilesV2>

    /** A stream path for a file (type "trailer" for trailers), or "false" while it is not ready. */
    @GET("stream/{lsi}")
    fun getStreamUrl(@Path("lsi") lsi: String, @Query("type") type: String, @Query("key") key: String): Call<String>

    /**
     * Uses the same path and parameters as getStreamUrl; only the type value the caller passes
     * tells the two requests apart.
     */
    @GET("stream/{lsi}")
    fun getTrailer(@Path("lsi") lsi: String, @Query("type") type: String, @Query("key") key: String): Call<String>

    /** A page of the home feed's sections (the first page is 1). */
    @GET("home")
    fun getPage(@Query("page") page: Int): Call<Home>

    /** A list page: `keyword/{id}`, `people/{id}` or a path from the preload lists. */
    @GET("{endpoint}")
    fun fetchPage(@Path("endpoint", encoded = true) endpoint: String, @Query("page") page: Int): Call<GetMore>

    /**
     * Pages through one item list by id, and answers in the same GetMore shape as fetchPage.
     */
    @GET("items/{id}")
    fun fetchItems(@Path("id") id: Int, @Query("page") page: Int): Call<GetMore>

    /**
     * This is the same id's "other" list, paged the same way and with the same GetMore result, so
     * both lists can share one handler.
     */
    @GET("items/{id}/other")
    fun fetchOtherItems(@Path("id") id: Int, @Query("page") page: Int): Call<GetMore>

    /** The signed-in user's library rows. */
    @GET("rows")
    fun getRows(@Query("page") page: Int, @Query("type") type: Int): Call<GetMore>

    /**
     * The id goes into the URL path while the other three values go in the form body; the Boolean
     * is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("title/{id}/favorite")
    fun setFavorite(
        @Field("dTs") dTs: Int,
        @Path("id") id: Long,
        @Field("watermark") watermark: Long,
        @Field("subsActivated") subsActivated: Boolean,
    ): Call<DynamicMessage>

    /**
     * The id travels only in the path, and the request has no body.
     */
    @DELETE("watched/{id}")
    fun deleteWatched(@Path("id") id: Long): Call<DynamicMessage>

    /** Titles, keywords and people matching the query; type is a bit mask of content types (1 shl id), 0 for all. */
    @GET("search")
    fun search(@Query("q") query: String, @Query("type") type: Int): Call<ISearch>

    /**
     * Takes no parameters; the whole FAQ comes back as one Faq object.
     */
    @GET("faq")
    fun getFaq(): Call<Faq>

    /**
     * A bare GET with no parameters, whose answer is a DynamicMessage.
     */
    @GET("user/age")
    fun changeAge(): Call<DynamicMessage>

    /**
     * A bare GET with no parameters, whose answer is parsed as Ctype.
     */
    @GET("user/content-types")
    fun changeContentType(): Call<Ctype>

    /**
     * Answers with OAuth, the same type the sign-in calls return.
     */
    @FormUrlEncoded
    @POST("user/birthdate")
    fun submitDate(@Field("timestamp") timestamp: Long, @Field("carry") carry: String, @Field("id") id: Int): Call<OAuth>
}
