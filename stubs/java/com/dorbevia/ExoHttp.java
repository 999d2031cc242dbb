/*
 * Stand-in for the HTTP parts of the app's absent native library libexo, which stubs/native/exo.c
 * hands here through JNI: the requests of com.dorbevia.MultipartRequest (made, run in the
 * background, answered to the registered RequestCallback, read back and released) and the
 * streams of NativePipeDataSource (a range of a file read from the backend). Both go through the
 * app's client (ApiClient, which adds the session token); a path without a scheme is resolved
 * against the apiUrl setting, as the local proxy does. MultipartRequest's stream requests have
 * no caller and are not served.
 */
package com.dorbevia;

import app.api.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ExoHttp {
    private static final String LOCAL_PREFIX = "/Ca8dA/";

    private static final class Exchange {
        Request request;
        volatile int status = MultipartRequest.RequestStatus.PENDING;
        volatile Call call;
        int code;
        ByteBuffer body;
        String[] headers;
    }

    private static final AtomicLong ids = new AtomicLong();
    private static final Map<Long, Exchange> exchanges = new ConcurrentHashMap<>();
    private static final Map<Long, MultipartRequest.RequestCallback> callbacks = new ConcurrentHashMap<>();

    private ExoHttp() {
    }

    /** A local proxy path (or any path) on the backend; a full URL stays as it is. */
    static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        String path = url.startsWith(LOCAL_PREFIX) ? url.substring(LOCAL_PREFIX.length()) : url.replaceFirst("^/", "");
        return ApiClient.getBaseUrl() + path;
    }

    public static long create(String url, String method, String[] headers, byte[] body) {
        try {
            Request.Builder builder = new Request.Builder().url(resolve(url))
                    .method(method, body == null && !method.equals("POST") && !method.equals("PUT") ? null : RequestBody.create(body == null ? new byte[0] : body));
            for (String line : headers) {
                int colon = line.indexOf(':');
                if (colon > 0) builder.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            Exchange exchange = new Exchange();
            exchange.request = builder.build();
            long id = ids.incrementAndGet();
            exchanges.put(id, exchange);
            return id;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Starts the request; its end is told to the callback registered under callbackId. */
    public static int execute(long id, long callbackId) {
        Exchange exchange = exchanges.get(id);
        if (exchange == null || exchange.status != MultipartRequest.RequestStatus.PENDING) return MultipartRequest.RequestStatus.FAILED;
        exchange.status = MultipartRequest.RequestStatus.RUNNING;
        exchange.call = ApiClient.client().newCall(exchange.request);
        exchange.call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    exchange.code = response.code();
                    exchange.body = body == null ? null : ByteBuffer.wrap(body.bytes());
                    List<String> lines = new ArrayList<>();
                    for (int i = 0; i < response.headers().size(); i++) lines.add(response.headers().name(i) + ": " + response.headers().value(i));
                    exchange.headers = lines.toArray(new String[0]);
                    exchange.status = MultipartRequest.RequestStatus.COMPLETED;
                } catch (IOException e) {
                    exchange.status = MultipartRequest.RequestStatus.FAILED;
                }
                finish(id, callbackId, exchange);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (exchange.status != MultipartRequest.RequestStatus.CANCELED) exchange.status = MultipartRequest.RequestStatus.FAILED;
                finish(id, callbackId, exchange);
            }
        });
        return MultipartRequest.RequestStatus.RUNNING;
    }

    private static void finish(long id, long callbackId, Exchange exchange) {
        MultipartRequest.RequestCallback callback = callbacks.get(callbackId);
        if (callback != null) callback.onRequestComplete(id, exchange.status == MultipartRequest.RequestStatus.COMPLETED);
    }

    public static boolean cancel(long id) {
        Exchange exchange = exchanges.get(id);
        if (exchange == null || exchange.status == MultipartRequest.RequestStatus.COMPLETED) return false;
        exchange.status = MultipartRequest.RequestStatus.CANCELED;
        if (exchange.call != null) exchange.call.cancel();
        return true;
    }

    public static int status(long id) {
        Exchange exchange = exchanges.get(id);
        return exchange == null ? MultipartRequest.RequestStatus.FAILED : exchange.status;
    }

    public static int code(long id) {
        Exchange exchange = exchanges.get(id);
        return exchange == null ? -1 : exchange.code;
    }

    public static ByteBuffer body(long id) {
        Exchange exchange = exchanges.get(id);
        return exchange == null ? null : exchange.body;
    }

    public static String[] headers(long id) {
        Exchange exchange = exchanges.get(id);
        return exchange == null ? null : exchange.headers;
    }

    public static void cleanup(long id) {
        Exchange exchange = exchanges.remove(id);
        if (exchange != null && exchange.call != null) exchange.call.cancel();
    }

    public static long register(MultipartRequest.RequestCallback callback) {
        long id = ids.incrementAndGet();
        callbacks.put(id, callback);
        return id;
    }

    public static void unregister(long id) {
        callbacks.remove(id);
    }

    /**
     * NativePipeDataSource's stream: the file at path from pos, len bytes (0: to its end), or null
     * when the backend does not answer with it.
     */
    public static InputStream openStream(String path, long pos, long len) {
        try {
            Request request = new Request.Builder().url(resolve(path))
                    .header("Range", "bytes=" + pos + "-" + (len > 0 ? String.valueOf(pos + len - 1) : "")).build();
            Response response = ApiClient.client().newCall(request).execute();
            boolean whole = response.code() == 200 && pos == 0;
            if ((response.code() != 206 && !whole) || response.body() == null) {
                response.close();
                return null;
            }
            return response.body().byteStream();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
