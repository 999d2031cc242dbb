/*
 * Holds the result of an HTTP request as a status code, optional body bytes and optional error,
 * and decodes the body into JSON on demand.
 */
package com.velvovik.internal.http;

import kotlin.text.Charsets;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class HttpResponse {

    public final int statusCode;
    public final byte[] body;
    public final Throwable error;

    // Bit 2 of defaults drops the body, bit 4 drops the error.
    public HttpResponse(int statusCode, byte[] body, Throwable error, int defaults) {
        this.statusCode = statusCode;
        this.body = (defaults & 2) != 0 ? null : body;
        this.error = (defaults & 4) != 0 ? null : error;
    }

    public final JSONObject parseJson() {
        byte[] body = this.body;
        if (body == null) return null;
        try {
            if (body.length == 0) {
                return new JSONObject();
            }

            // If the body's top-level value is not an object, such as an array or a bare number,
            // it is wrapped as {"data": value}. A null body or any parse failure gives null.
            Object value = new JSONTokener(new String(body, Charsets.UTF_8)).nextValue();
            return value instanceof JSONObject ? (JSONObject) value
                    : (new JSONObject()).put("data", value);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
