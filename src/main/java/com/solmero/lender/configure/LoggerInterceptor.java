/*
 * Logs each HTTP exchange passing through OkHttp, with the amount of detail set by a level that
 * starts at BASIC. The request line, and optionally its headers and a small textual body, are
 * logged before the call proceeds. After the response arrives, its status line with timing, its
 * headers and its body follow. Bodies are logged from separate buffers or clones, so the request
 * that is sent and the response that is returned stay intact, and gzip bodies are decompressed
 * only for the log.
 */
package com.solmero.lender.configure;

import com.solmero.logger.LogPrinter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public final class LoggerInterceptor implements Interceptor {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private final String tag = "LoggerInterceptor";

    /**
     * Volatile so a change made on another thread is seen; intercept copies it once, so each
     * exchange is logged at a single level.
     */
    private volatile Level level = Level.BASIC;

    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,

        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,

        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }


    /**
     * Returns -1 both for a missing header and for text that is not a number, so callers treat
     * both like a declared -1.
     */
    private static long parseLongOrDefault(String s) {
        if (null == s) {
            return -1;
        }
        long r;
        try {
            r = Long.parseLong(s);
        } catch (NumberFormatException e) {
            r = -1;
        }
        return r;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // Levels nest: BODY implies headers, and both HEADERS and BODY drop the inline size notes
        // from the request and status lines.
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // Application interceptors have no connection, so the protocol is reported as HTTP/1.1 in
        // that case.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = request.method() + ' ' + request.url() + " " + protocol;

        if (!logHeaders && hasRequestBody) {
            // At BASIC the body size appears inline, and a contentLength of -1 means the size is
            // unknown.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        LogPrinter.log(tag, "I", "--> " + requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    LogPrinter.log(tag, "I", "Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    LogPrinter.log(tag, "I", "Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    LogPrinter.log(tag, "I", name + ": " + headers.value(i));
                }
            }

            if (logBody && hasRequestBody) {
                Buffer buffer = new Buffer();
                // The body is copied into a separate buffer, so the request is still sent from its
                // own body.
                requestBody.writeTo(buffer);

                Charset charset = UTF8_CHARSET;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }

                // Only small textual bodies are printed: an unknown length of -1 still passes
                // because it is below the 32 KiB limit, while empty or non-textual bodies log only
                // the end line.
                if (requestBody.contentLength() != 0 && requestBody.contentLength() < 32 * 1024 && isTextualBody(contentType)) {
                    // The Okio stream's gunzip() could be helpful here, but the result is a Source that we cannot peek.
                    // We therefore need to uncompress by hand.
                    Buffer source = buffer;
                    if (isGzipEncoded(request.headers())) {
                        source = gunzip(source);
                    }

                    LogPrinter.log(tag, "I", source.readString(charset));
                }

                LogPrinter.log(tag, "I", "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
            } else {
                LogPrinter.log(tag, "I", "--> END " + request.method());
            }
        }

        long startNs = System.nanoTime();
        // The timing covers the rest of the chain, including the network round trip and any later
        // interceptors.
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // With no body, nothing about the response is logged, not even its status line.
        if (responseBody == null) {
            return response;
        }

        long contentLength = responseBody.contentLength();
        // A declared length of 512 prints as 512-byte, while an undeclared length of -1 prints as
        // unknown-length.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        LogPrinter.log(tag, "I",
                "<-- " +
                        response.code() +
                        ' ' +
                        response.message() +
                        ' ' +
                        response.request().url() +
                        " (" +
                        tookMs +
                        "ms" +
                        (!logHeaders ? ", " + bodySize + " body" : "") +
                        ')'
        );

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                LogPrinter.log(tag, "I", headers.name(i) + ": " + headers.value(i));
            }

            // HEAD responses and statuses that carry no body skip body logging.
            if (logBody && (!response.request().method().equals("HEAD")) && hasBody(response)) {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer,
                // which the caller still reads from afterwards.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8_CHARSET;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    // An unsupported charset name ends the log early, but the response is still
                    // returned untouched.
                    try {
                        charset = contentType.charset(UTF8_CHARSET);
                    } catch (UnsupportedCharsetException e) {
                        LogPrinter.log(tag, "I", "");
                        LogPrinter.log(tag, "I", "Couldn't decode the response body; charset is likely malformed.");
                        LogPrinter.log(tag, "I", "<-- END HTTP");
                        return response;
                    }
                }
                LogPrinter.log(tag, "I", "");

                if (contentLength != 0 && contentLength < 32 * 1024 && isTextualBody(contentType)) {
                    // The Okio stream's gunzip() could be helpful here, but the result is a Source that we cannot peek.
                    // We therefore need to uncompress by hand.
                    if (isGzipEncoded(response.headers())) {
                        // After decompression the buffer is a separate copy, so the END line
                        // reports the decompressed size; without gzip it reports the size of the
                        // shared buffer.
                        buffer = gunzip(buffer);
                    }

                    // Clone the buffer as it is shared with the response body
                    LogPrinter.log(tag, "I", buffer.clone().readString(charset));
                }

                LogPrinter.log(tag, "I", "<-- END HTTP (" + buffer.size() + "-byte body)");
            } else {
                LogPrinter.log(tag, "I", "<-- END HTTP");
            }
        }

        return response;
    }

    /**
     * Return true if the headers contain {@code Content-Encoding: gzip}.
     */
    private static boolean isGzipEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * Returns true if the response must have a (possibly 0-length) body.
     */
    private static boolean hasBody(Response response) {
        // A body is assumed for every status except 1xx, 204 and 304, so 200 returns true at once;
        // for those excepted statuses, a parseable Content-Length or a chunked transfer still
        // counts.
        int responseCode = response.code();
        if (!(responseCode >= 100 && responseCode < 200) && responseCode != 204 && responseCode != 304) {
            return true;
        }
        return parseLongOrDefault(response.headers().get("Content-Length")) != -1 || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }

    /**
     * Returns true if the content type is text, json or a form.
     */
    private static boolean isTextualBody(MediaType contentType) {
        if (contentType != null) {
            if ("text".equals(contentType.type())) {
                return true;
            }
            if ("json".equals(contentType.subtype())) {
                return true;
            }
            return contentType.subtype() != null && contentType.subtype().contains("form");
        }
        return false;
    }

    /**
     * Returns a gzip-decompressed copy of {@code buffer}.
     */
    private static Buffer gunzip(Buffer buffer) throws IOException {
        // Reading from a clone leaves the original buffer's bytes in place.
        GzipSource gzippedResponseBody = new GzipSource(Okio.source(buffer.clone().inputStream()));
        long bufferSize = buffer.size();
        Buffer bufferWithClonedInputStream = new Buffer();
        // An empty input gives an empty result without reading any gzip header.
        if (bufferSize > 0) {
            bufferWithClonedInputStream.writeAll(gzippedResponseBody);
        }
        gzippedResponseBody.close();

        return bufferWithClonedInputStream;
    }
}
