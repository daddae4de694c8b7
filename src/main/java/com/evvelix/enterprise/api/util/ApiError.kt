package com.evvelix.enterprise.api.util

import com.evvelix.enterprise.api.entity.TestError
import com.google.gson.JsonParser
import java.io.IOException
import java.io.InterruptedIOException
import retrofit2.HttpException

/**
 * A failure of an API call as the app's error type. The API answers an error with an HTTP error
 * status and a body {"error": "<VaultEnterpriseError name>", "message": "..."}; a body that names
 * no known error falls back on the status.
 */
data class ApiError(val type: VaultEnterpriseError, val message: String?) {
    companion object {
        @JvmStatic
        fun from(error: Throwable?): ApiError = when (error) {
            is HttpException -> fromResponse(error)
            is TestError -> ApiError(error.error ?: VaultEnterpriseError.GENERIC, error.message)
            // no stored session, or one with an empty token
            is UnauthorizedError -> ApiError(VaultEnterpriseError.SESSION_NOT_FOUND, null)
            // a socket timeout while connecting or reading
            is InterruptedIOException -> ApiError(VaultEnterpriseError.SERVER_TIME_OUT, error.message)
            is IOException -> ApiError(VaultEnterpriseError.IO_EXCEPTION, error.message)
            else -> ApiError(VaultEnterpriseError.GENERIC, error?.message)
        }

        private fun fromResponse(error: HttpException): ApiError {
            var type: VaultEnterpriseError? = null
            var message: String? = error.message()
            try {
                val body = error.response()?.errorBody()?.string()
                val json = if (body.isNullOrBlank()) null else JsonParser.parseString(body)
                if (json != null && json.isJsonObject) {
                    val fields = json.asJsonObject
                    val name = fields.get("error")?.takeIf { it.isJsonPrimitive }?.asString
                    type = VaultEnterpriseError.values().firstOrNull { it.name == name }
                    fields.get("message")?.takeIf { it.isJsonPrimitive }?.let { message = it.asString }
                }
            } catch (e: Exception) {
                // not a JSON error body: the status decides
            }
            return ApiError(type ?: byStatus(error.code()), message)
        }

        private fun byStatus(code: Int): VaultEnterpriseError = when {
            code == 401 -> VaultEnterpriseError.AUTHENTICATION_FAILED
            code == 403 -> VaultEnterpriseError.PERMISSION_DENIED
            code == 404 -> VaultEnterpriseError.ENTITY_NOT_FOUND
            code == 400 -> VaultEnterpriseError.INVALID_REQUEST
            code == 408 || code == 504 -> VaultEnterpriseError.SERVER_TIME_OUT
            code >= 500 -> VaultEnterpriseError.SERVER_ERROR
            else -> VaultEnterpriseError.GENERIC
        }
    }
}
