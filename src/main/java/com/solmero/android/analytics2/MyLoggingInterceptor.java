/*
 * OkHttp interceptor that writes request and response lines, headers and small textual bodies to a
 * Logger2, in as much detail as its volatile level allows. intercept logs the outgoing request,
 * times chain.proceed, and then logs the status line. From HEADERS up it also logs the response
 * headers, and at BODY the response body. Bodies are read from copies, gunzipped when
 * Content-Encoding is gzip, and printed only when textual and under 32 KiB. The public constructor
 * uses Logger2.DEFAULT, whose log does nothing, and level starts at NONE.
 */
package com.solmero.android.analytics2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import okio.Okio;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public final class MyLoggingInterceptor implements Interceptor {
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public interface Logger2 {
        void log(String message);

        /** A {@link MyLoggingInterceptor.Logger2} that discards all output. */
        Logger2 DEFAULT = new Logger2() {
            @Override
            public void log(String message) {
                discard(message);
            }
        };

        static void discard(String message) {
        }
    }

    public MyLoggingInterceptor() {
        this(Logger2.DEFAULT);
    }

    private MyLoggingInterceptor(Logger2 logger) {
        this.logger = logger;
    }

    private final Logger2 logger;

    public enum Level {
        /** No logs. */
        NONE,
        /** Logs request and response lines. */
        BASIC,
        /** Logs request and response lines and their respective headers. */
        HEADERS,
        /** Logs request and response lines and their respective headers and bodies (if present). */
        BODY
    }

    /**
     * Package-private and volatile so it can be changed from another thread; intercept reads it
     * once per call.
     */
    volatile Level level = Level.NONE;

    /**
     * Returns -1 for a missing or non-numeric header, the same value OkHttp uses for an unknown
     * length.
     */
    private static long parseContentLength(String contentLengthString) {
        if (contentLengthString == null) return -1;
        long result;
        try {
            result = Long.parseLong(contentLengthString);
        } catch (NumberFormatException e) {
            return -1;
        }
        return result;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Copied once so a concurrent change cannot mix two levels within one exchange.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        // HEADERS and BODY both log headers; only BODY logs bodies.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // chain.connection() is null for application interceptors, so HTTP/1.1 is shown in that
        // case.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        if (!logHeaders && hasRequestBody) {
            // Only BASIC adds the size here, for example "(42-byte body)"; higher levels print
            // Content-Length on its own line.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                // Log the headers that come from the request body itself.
                if (requestBody.contentType() != null) {
                    logger.log("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logger.log("Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logger.log(name + ": " + headers.value(i));
                }
            }

            if (!logBody || !hasRequestBody) {
                logger.log("--> END " + request.method());
            } else {
                okio.Buffer buffer = new okio.Buffer();
                // Writes the body into a separate buffer; the request itself is passed on
                // unchanged.
                requestBody.writeTo(buffer);

                Charset charset = UTF8_CHARSET;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }

                logger.log("");
                // Body text is printed only for textual types whose length is not 0 and is below
                // 32<<10 (32768 bytes); an unknown length of -1 also passes.
                if (requestBody.contentLength() != 0 && requestBody.contentLength()<32<<10 && isTextual(contentType)) {
                    okio.Buffer source = buffer;
                    if (hasGzipEncoding(request.headers())) {
                        // gunzipBuffer reads a clone, so buffer keeps the compressed bytes.
                        source = gunzipBuffer(source);
                    }
                    logger.log(source.readString(charset));
                }
                logger.log("--> END " + request.method()
                        + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        long startNs = System.nanoTime();
        // tookMs covers everything after this interceptor, including the network exchange.
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // With no body, nothing about the response is logged, not even the status line.
        if (responseBody == null) {
            return response;
        }
        long contentLength = responseBody.contentLength();
        // A contentLength of -1 prints "unknown-length"; the size appears in the status line only
        // at BASIC.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- " + response.code() + ' ' + response.message()
                + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            if (!logBody ||
                    !hasResponseBody(response)) {
                logger.log("<-- END HTTP");
            } else {
                okio.BufferedSource source = responseBody.source();
                // Pulls the whole body into the source's buffer so it can be printed while the
                // caller still reads it from the start.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                okio.Buffer buffer = source.buffer();

                Charset charset = UTF8_CHARSET;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF8_CHARSET);
                    } catch (UnsupportedCharsetException e) {
                        logger.log("");
                        logger.log("Couldn't decode the response body; charset is likely malformed.");
                        logger.log("<-- END HTTP");

                        // An unsupported charset ends logging early and returns the response
                        // untouched.
                        return response;
                    }
                }

                logger.log("");
                if (contentLength != 0 && contentLength < 32<<10 && isTextual(contentType)) {
                    if (hasGzipEncoding(response.headers())) {
                        // Replaces the local reference with a decompressed copy; the source's
                        // buffer still holds the compressed bytes the caller will read.
                        buffer = gunzipBuffer(buffer);
                    }
                    // Reading from a clone leaves buffer's size intact for the END line, which
                    // therefore reports the decompressed size when gzip applied.
                    logger.log(buffer.clone().readString(charset));
                }
                logger.log("<-- END HTTP (" + buffer.size()
                        + "-byte body)");
            }
        }

        return response;
    }

    private static boolean hasGzipEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip");
    }

    private static boolean isTextual(MediaType contentType) {
        // For example, text/plain, application/json and application/x-www-form-urlencoded count as
        // textual; a null type never does.
        return contentType != null && ("text".equals(contentType.type()) || "json".equals(contentType.subtype()) ||
                (contentType.subtype() != null && contentType.subtype().contains("form")));
    }

    /**
     * @param buffer gzip-compressed body
     * @return unzip result of buffer: okio.Buffer
     */
    private static okio.Buffer gunzipBuffer(okio.Buffer buffer) throws IOException {
        // Works on a clone so the caller's buffer is not drained; the whole decompressed stream is
        // copied into a new buffer.
        okio.GzipSource gzipSource = new okio.GzipSource(Okio.source(buffer.clone().inputStream()));
        okio.Buffer out = new okio.Buffer();
        out.writeAll(gzipSource);
        gzipSource.close();
        return out;
    }

    private static boolean hasResponseBody(Response response) {
        // HEAD requests never yield a body regardless of the response headers.
        if (response.request().method().equals("HEAD")) {
            return false;
        }

        int responseCode = response.code();

        // 1xx, 204 no content, 304 not modified.
        if ((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
            return true;
        }

        // We consider a chunked body to be non-empty regardless of the Content-Length header.
        if (parseContentLength(response.headers().get("Content-Length")) != -1
                || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
            return true;
        }

        return false;
    }
}
