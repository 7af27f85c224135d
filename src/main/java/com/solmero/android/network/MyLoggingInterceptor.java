/*
 * Logs each HTTP request and response passing through OkHttp, with detail set by Level. NONE
 * passes the call through untouched, BASIC writes start and end lines with sizes, HEADERS adds
 * headers, and BODY adds bodies. Bodies are read into okio buffers and written only when short,
 * textual and non-empty, after gunzipping when the content encoding is gzip. Output goes to a
 * Logger2; the public constructor uses Logger2.DEFAULT, which drops every message, though bodies
 * are still buffered at BODY level.
 */
package com.solmero.android.network;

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

import okio.BufferedSource;
import okio.Okio;

/**
 * http interceptor
 */
public final class MyLoggingInterceptor implements Interceptor
{
    private static final Charset UTF8         = Charset.forName("UTF-8");

    public enum Level
    {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * A {@link MyLoggingInterceptor.Logger2} whose default discards all output.
     */
    public interface Logger2
    {
        void log(String message);
        Logger2 DEFAULT = new Logger2()
        {
            @Override
            public void log(final String message)
            {
                discard(message);
            }

            private void discard(final String string)
            {
            }
        };
    }

    /**
     * Volatile so a setLevel call from another thread is seen by the next intercept call; starts
     * at NONE.
     */
    private volatile Level level   = Level.NONE;

    private final Logger2 logger;

    private MyLoggingInterceptor(final Logger2 logger)
    {
        this.logger = logger;
    }

    /** Creates a {@link MyLoggingInterceptor} which logs to {@link Logger2#DEFAULT}. */
    public MyLoggingInterceptor()
    {
        this(Logger2.DEFAULT);
    }

    /**
     * "12" gives 12, while null or "abc" gives -1, the value OkHttp uses for an unknown length.
     */
    private static long parseContentLength(final String name)
    {
        if (name == null)
        {
            return -1L;
        }
        try
        {
            final long value = Long.parseLong(name);
            return value;
        }
        catch (final NumberFormatException e)
        {
            return -1L;
        }
    }

    /**
     * Returns this for chaining; null is rejected rather than treated as NONE.
     */
    public final MyLoggingInterceptor setLevel(final Level level)
    {
        if (level == null)
        {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    @Override
    public final Response intercept(final Interceptor.Chain chain)
            throws IOException
    {
        // Copied once so a setLevel during the call cannot mix levels within one exchange.
        Level level = this.level;

        final Request request = chain.request();
        if (level == Level.NONE)
        {
            return chain.proceed(request);
        }

        final boolean logBody = level == Level.BODY;
        final boolean logHeaders = logBody || level == Level.HEADERS;

        final RequestBody requestBody = request.body();
        final boolean hasRequestBody = requestBody != null;

        final Connection connection = chain.connection();
        // chain.connection() is null outside network interceptors, and HTTP/1.1 is printed then.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage =
                "--> "
                        + request.method()
                        + ' ' + request.url()
                        + ' ' + protocol;
        if (!logHeaders && hasRequestBody)
        {
            // At BASIC the body size goes on the start line; an unknown length prints as "-1-byte
            // body".
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);

        if (logHeaders)
        {
            if (hasRequestBody)
            {
                // Content headers come from the request body itself.
                if (requestBody.contentType() != null)
                {
                    logger.log("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1)
                {
                    logger.log("Content-Length: " + requestBody.contentLength());
                }
            }

            final Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++)
            {
                final String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name))
                {
                    logger.log(name + ": " + headers.value(i));
                }
            }

            if (!logBody || !hasRequestBody)
            {
                logger.log("--> END " + request.method());
            }
            else
            {
                final okio.Buffer buffer = new okio.Buffer();
                // Serializes the body into a local buffer used only for logging.
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                final MediaType contentType = requestBody.contentType();
                if (contentType != null)
                {
                    charset = contentType.charset(UTF8);
                }

                logger.log("");

                // An unknown length of -1 passes this test, so such a body is still logged; a
                // 40000-byte text body is skipped, as the limit is 32768.
                if (requestBody.contentLength() != 0 && requestBody.contentLength() < 32 * 1024L && isPlaintext(contentType))
                {
                    okio.Buffer buff;
                    if (hasGzipEncoding(request.headers()))
                    {
                        buff = gunzip(buffer);
                    }
                    else
                    {
                        buff = buffer;
                    }
                    logger.log(buff.readString(charset));
                }

                logger.log("--> END " + request.method()
                        + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        // Timing covers only chain.proceed, not the request logging above.
        final long startNs = System.nanoTime();

        final Response response = chain.proceed(request);

        final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        final ResponseBody responseBody = response.body();
        if (responseBody == null)
        {
            return response;
        }

        final long contentLength = responseBody.contentLength();
        final String bodySize =
                contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- "
                + response.code() + ' ' + response.message()
                + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logHeaders)
        {
            final Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++)
            {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            // A HEAD request, a 1xx, 204 or 304 response without length or chunking carries no body.
            boolean hasBody = false;
            // Precedence groups this as (status allows a body) or a Content-Length header or
            // chunked encoding; a 204 with "Content-Length: 0" parses to 0, not -1, and so counts
            // as having a body.
            if (logBody && !response.request().method().equals("HEAD"))
            {
                final int code = response.code();
                hasBody = (code < 100 || code >= 200) && code != 204 && code != 304
                        || parseContentLength(response.headers().get("Content-Length")) != -1L
                        || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
            }

            if (!hasBody)
            {
                logger.log("<-- END HTTP");
            }
            else
            {
                final BufferedSource source = responseBody.source();
                // The whole body is pulled into the source's buffer, and reading from a clone
                // below leaves it there for the caller.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                okio.Buffer buffer = source.buffer();

                Charset charset = UTF8;
                final MediaType contentType = responseBody.contentType();
                if (contentType != null)
                {
                    try
                    {
                        charset = contentType.charset(UTF8);
                    }
                    catch (final UnsupportedCharsetException e)
                    {
                        // An unusable charset ends logging early but still returns the response.
                        logger.log("");
                        logger.log("Couldn't decode the response body; charset is likely malformed.");
                        logger.log("<-- END HTTP");

                        return response;
                    }
                }

                logger.log("");

                // Uses the length reported before buffering; -1 for a chunked body passes this
                // check.
                if (contentLength != 0 && contentLength < 32 * 1024L && isPlaintext(contentType))
                {
                    if (hasGzipEncoding(response.headers()))
                    {
                        // Replaces only the local reference with a decompressed copy; the source
                        // buffer still holds the compressed bytes.
                        buffer = gunzip(buffer);
                    }
                    logger.log(buffer.clone().readString(charset));
                }
                // After gunzip this reports the decompressed size, e.g. 800 bytes for a 200-byte
                // gzip body; otherwise it reports the raw buffered size.
                logger.log("<-- END HTTP (" + buffer.size()
                        + "-byte body)");
            }
        }

        return response;
    }

    /**
     * Matches a Content-Encoding of "gzip" in any letter case; other encodings are not
     * decompressed.
     */
    private static boolean hasGzipEncoding(final Headers headers)
    {
        final String name = headers.get("Content-Encoding");
        final boolean hasGzip = name != null && name.equalsIgnoreCase("gzip");
        return hasGzip;
    }

    /**
     * Returns true if the content type is text, json or a form.
     */
    private static boolean isPlaintext(final MediaType contentType)
    {
        // "text/html" passes on type, "application/json" on subtype, and
        // "application/x-www-form-urlencoded" or "multipart/form-data" because the subtype
        // contains "form"; "application/octet-stream" and null fail.
        if (contentType != null)
        {
            if ("text".equals(contentType.type()))
            {
                return true;
            }
            if ("json".equals(contentType.subtype()))
            {
                return true;
            }
            return contentType.subtype() != null
                    && contentType.subtype().contains("form");
        }

        return false;
    }

    /**
     * Decompresses a copy of the buffer, so the caller's bytes are not consumed.
     */
    private static okio.Buffer gunzip(final okio.Buffer bytes)
            throws IOException
    {
        // Reads until the gzip stream ends; initSize is the input's size taken before reading.
        final okio.GzipSource gzippedResponseBody =
                new okio.GzipSource(Okio.source(bytes.clone().inputStream()));
        final long initSize = bytes.size();
        final okio.Buffer buff = new okio.Buffer();
        // An empty input yields an empty buffer without reading, as there is no gzip header to
        // read.
        if (initSize > 0)
        {
            buff.writeAll(gzippedResponseBody);
        }
        gzippedResponseBody.close();
        return buff;
    }

}
