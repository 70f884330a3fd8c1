package com.garreria.melanin.result

/**
 * Subclasses reuse the shared fields: failure texts go into message, numeric codes into data (read
 * as id), the loading flag into success, extra payload into success.
 */
sealed class Resource<out T>(
    val value: T? = null,
    val code: String? = null,
    val message: String? = null,
    val data: Int? = null,
    val success: Any? = null
) {
    val id: Int? get() = data

    class BooleanResult(message: Boolean) : Resource<Nothing>(success = message)

    class Failure(message: String) : Resource<Nothing>(message = message)

    class Empty<out T> protected constructor() : Resource<T>()

    class StatusCode(data: Int) : Resource<Nothing>(data = data)

    class Idle<out T> protected constructor() : Resource<T>()

    class ErrorCode(code: Int) : Resource<Nothing>(data = code)

    class ErrorMessage(message: String) : Resource<Nothing>(code = message)
    class Success<T>(value: T) : Resource<T>(value = value)

    class SuccessWithData<out T>(value: T,success: Any?) : Resource<T>(value = value,success = success, data = success as? Int)
}
