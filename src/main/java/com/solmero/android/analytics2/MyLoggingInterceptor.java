package com.solmero.android.analytics2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.i;
import okhttp3.s;
import okhttp3.u;
import okhttp3.w;

import okio.k;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public final class MyLoggingInterceptor implements u {
    /**
     * Used whenever the content type names no charset.
     */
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

    /**
     * The default logger discards every message, so this instance produces no output at any level.
     */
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
     * volatile so a change made from another thread is seen by the next request. intercept reads
     * it once, so a single exchange is logged at one level.
     */
    volatile Level level = Level.NONE;

    /**
     * Returns -1 for a missing or non-numeric header, the same value used for an unknown length.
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
    public ac intercept(u.a chain) throws IOException {
        Level level = this.level;

        aa request = chain.a();
        if (level == Level.NONE) {
            return chain.a(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        ab requestBody = request.d;
        boolean hasRequestBody = requestBody != null;

        i connection = chain.b();
        Protocol protocol = connection != null ? connection.c() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.b + ' ' + request.a + ' ' + protocol;
        // The body size appears on the start line only when headers are not logged.
        if (!logHeaders && hasRequestBody) {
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

            s headers = request.c;
            for (int i = 0, count = headers.a.length / 2; i < count; i++) {
                String name = headers.a(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logger.log(name + ": " + headers.b(i));
                }
            }

            if (!logBody || !hasRequestBody) {
                logger.log("--> END " + request.b);
            } else {
                // The body is written once more into a local buffer just for logging.
                okio.c buffer = new okio.c();
                requestBody.writeTo(buffer);

                Charset charset = UTF8_CHARSET;
                w contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.a(UTF8_CHARSET);
                }

                logger.log("");
                // Text is logged only for a textual type whose length is nonzero and below 32<<10
                // = 32768 bytes. An unknown length of -1 also passes this test.
                if (requestBody.contentLength() != 0 && requestBody.contentLength()<32<<10 && isTextual(contentType)) {
                    okio.c source = buffer;
                    if (hasGzipEncoding(request.c)) {
                        source = gunzipBuffer(source);
                    }
                    logger.log(source.a(charset));
                }
                logger.log("--> END " + request.b
                        + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        // The timing covers only the rest of the chain, not the request logging above.
        long startNs = System.nanoTime();
        ac response = chain.a(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ad responseBody = response.g;
        // A response without a body is returned without a status line being logged.
        if (responseBody == null) {
            return response;
        }
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- " + response.c + ' ' + response.d
                + ' ' + response.a.a
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logHeaders) {
            s headers = response.f;
            for (int i = 0, count = headers.a.length / 2; i < count; i++) {
                logger.log(headers.a(i) + ": " + headers.b(i));
            }

            if (!logBody ||
                    !hasResponseBody(response)) {
                logger.log("<-- END HTTP");
            } else {
                okio.e source = responseBody.source();
                source.b(Long.MAX_VALUE); // Buffer the entire body.
                okio.c buffer = source.a();

                Charset charset = UTF8_CHARSET;
                w contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.a(UTF8_CHARSET);
                    } catch (UnsupportedCharsetException e) {
                        logger.log("");
                        logger.log("Couldn't decode the response body; charset is likely malformed.");
                        logger.log("<-- END HTTP");

                        return response;
                    }
                }

                logger.log("");
                // Same rule as for request bodies: textual, nonzero and under 32768 bytes.
                if (contentLength != 0 && contentLength < 32<<10 && isTextual(contentType)) {
                    if (hasGzipEncoding(response.f)) {
                        buffer = gunzipBuffer(buffer);
                    }
                    logger.log(buffer.u().a(charset));
                }
                logger.log("<-- END HTTP (" + buffer.b
                        + "-byte body)");
            }
        }

        return response;
    }

    private static boolean hasGzipEncoding(s headers) {
        String contentEncoding = headers.a("Content-Encoding");
        return contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * A null content type is never textual. Matches on "text", "json", or any value containing
     * "form".
     */
    private static boolean isTextual(w contentType) {
        return contentType != null && ("text".equals(contentType.a) || "json".equals(contentType.b) ||
                (contentType.b != null && contentType.b.contains("form")));
    }

    /**
     * @param buffer gzip-compressed body
     * @return unzip result of buffer: okio.c
     */
    private static okio.c gunzipBuffer(okio.c buffer) throws IOException {
        // Returns a new buffer with the decompressed bytes. The caller keeps using whichever
        // buffer it holds.
        okio.i gzipSource = new okio.i(k.a(buffer.u().e()));
        long byteCount = buffer.b;
        okio.c out = new okio.c();
        gzipSource.read(out, byteCount);
        gzipSource.close();
        return out;
    }

    /**
     * HEAD responses never have a body. Statuses other than 1xx, 204 and 304 always do. Otherwise
     * a body counts only when a Content-Length is given or the transfer is chunked.
     */
    private static boolean hasResponseBody(ac response) {
        // HEAD requests never yield a body regardless of the response headers.
        if (response.a.b.equals("HEAD")) {
            return false;
        }

        int responseCode = response.c;

        // 1xx, 204 no content, 304 not modified.
        if ((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
            return true;
        }

        // We consider a chunked body to be non-empty regardless of the Content-Length header.
        if (parseContentLength(response.f.a("Content-Length")) != -1
                || "chunked".equalsIgnoreCase(response.b("Transfer-Encoding"))) {
            return true;
        }

        return false;
    }
}
