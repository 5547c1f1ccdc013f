/*
 * Wraps a Retrofit HttpException as a CTError that carries the HTTP status code, the raw error
 * body text, and that text decoded into error and error_description. The companion parse builds
 * the instance and decodes the body with a snake_case Gson. The messages are then derived from the
 * decoded body, falling back to the raw text.
 */
package com.dalbedor.clubtimmisa.service.error

import app.extensions.StringResources
import logging.AppLog
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import retrofit2.HttpException
import java.util.Locale

class CTApiIError(cause: HttpException) : CTError(cause) {

    open class Body(
            @Expose @SerializedName("error") val error: String?,
            @Expose @SerializedName("error_description") val errorDescription: String?) {

        override fun toString(): String = "$error: $errorDescription"
    }

    var code: Int = 0
        private set
    var body: Body? = null
        private set
    var rawBody: String? = null
        private set

    /**
     * API errors are reported as not retryable, overriding the CTError default of true.
     */
    override val allowRetry get() = false

    override fun getLocalizedMessage(): String? = translatedMessage
    /**
     * Non-null only when both fields were decoded. For error "INVALID_GRANT" the key looked up is
     * backend_error.invalid_grant, lowercased with Locale.ROOT so the device locale cannot change
     * it.
     */
    private val translatedMessage: String? get() {
            val error = body?.error
            val description = body?.errorDescription
            return if (error != null && description != null)
                StringResources.getString(
                        "backend_error.${error.lowercase(Locale.ROOT)}",
                        description)
            else null
        }

    /**
     * Prefers the decoded error code, then the raw body text, then the Throwable message built
     * from the cause.
     */
    override val message: String? get() = body?.error ?: rawBody ?: super.message

    companion object {

        val errorGson: Gson by lazy {
            GsonBuilder()
                    .serializeNulls()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
        }

        /**
         * Lets callers decode a Body subclass. Parse failures are logged at debug level and yield
         * null instead of throwing.
         */
        inline fun <reified TErrorBody : Body> parse(body: String,
                                                     gson: Gson = errorGson): TErrorBody? {
            return try {
                gson.fromJson(body, TErrorBody::class.java)
            } catch (e: Exception) {
                AppLog.d(e, "Could not parse error")
                null
            }
        }

        fun parse(exception: HttpException, gson: Gson = errorGson): CTApiIError {
            val error = CTApiIError(exception)

            error.code = exception.code()

            // The error body stream can be read only once, so its text is kept here and reused
            // below.
            error.rawBody = exception.response()?.errorBody()?.string()

            // A missing or malformed body leaves body null instead of throwing.
            error.body = try {
                gson.fromJson(error.rawBody, Body::class.java) as Body?
            } catch (e: Exception) {
                AppLog.d(e, "Could not parse error")
                null
            }

            return error
        }
    }

    override fun toString(): String {
        return super.toString() + " - Body: $body"
    }
}
