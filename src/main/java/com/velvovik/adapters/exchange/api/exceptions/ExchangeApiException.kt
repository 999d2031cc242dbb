package com.velvovik.adapters.exchange.api.exceptions

/** The exchange's ad API refused a request (its markup or parameters). */
class ExchangeApiException(message: String?, cause: Throwable? = null) : Exception(message, cause)
