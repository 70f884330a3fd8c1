package com.garreria.melanin.result

/**
 * Subclasses reuse the shared fields by position: text messages go into code, numeric codes into
 * data, flags into message, extra payload into success.
 */
sealed class Resource<out T>(
    val value: T? = null,
    val code: String? = null,
    val message: Boolean? = null,
    val data: Int? = null,
    val success: Any? = null
) {

    class BooleanResult<out T>(message: Boolean) : Resource<T>(message = message)

    class Failure<out T>(message: String) : Resource<T>(code = message)

    class Empty<out T> protected constructor() : Resource<T>()

    class StatusCode<out T>(data: Int) : Resource<T>(data = data)

    class Idle<out T> protected constructor() : Resource<T>()

    class ErrorCode<out T>(code: Int) : Resource<T>(data = code)

    class ErrorMessage<out T>(message: String) : Resource<T>(code = message)
    class Success<T>(value: T) : Resource<T>(value = value)

    class SuccessWithData<out T>(value: T,success: Any?) : Resource<T>(value = value,success = success)
}
