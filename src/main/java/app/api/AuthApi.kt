/*
 * Declares Retrofit endpoints for signing in by email and password, by Google ID token on two
 * paths, or through Telegram, and for signing out. Every sign-in sends the same device fields (id,
 * name, model, OS version and FCM token) as a form body and answers with OAuth. Sign-out
 * identifies the device by its id alone.
 */
package app.api

import PModel.OAuth
import PModel.DynamicMessage
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Sign-in and sign-out. */
interface AuthApi {
    /**
     * Because the request is form-encoded, the email and password travel in the request body and
     * not in the URL.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun loginWithCredentials(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceName") deviceName: String,
        @Field("deviceModel") deviceModel: String,
        @Field("osVersion") osVersion: String,
        @Field("fcmToken") fcmToken: String,
    ): Call<OAuth>

    /**
     * Sends the Google ID token together with the same device fields as the other sign-ins.
     */
    @FormUrlEncoded
    @POST("auth/google")
    fun loginWithGoogle(
        @Field("idToken") idToken: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceName") deviceName: String,
        @Field("deviceModel") deviceModel: String,
        @Field("osVersion") osVersion: String,
        @Field("fcmToken") fcmToken: String,
    ): Call<OAuth>

    /**
     * Sends exactly the same fields as loginWithGoogle but posts them to auth/google/token
     * instead.
     */
    @FormUrlEncoded
    @POST("auth/google/token")
    fun loginWithGoogleToken(
        @Field("idToken") idToken: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceName") deviceName: String,
        @Field("deviceModel") deviceModel: String,
        @Field("osVersion") osVersion: String,
        @Field("fcmToken") fcmToken: String,
    ): Call<OAuth>

    /** Signs in the device the Telegram bot has registered (the QR code's register-<device id>). */
    @FormUrlEncoded
    @POST("auth/telegram")
    fun loginWithTelegram(
        @Field("deviceId") deviceId: String,
        @Field("deviceName") deviceName: String,
        @Field("deviceModel") deviceModel: String,
        @Field("osVersion") osVersion: String,
        @Field("fcmToken") fcmToken: String,
    ): Call<OAuth>

    /**
     * Only the device id is sent, so the server can end the session for that device alone.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    fun logout(@Field("deviceId") deviceId: String): Call<DynamicMessage>
}
