package com.solmero.android.network;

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

import okio.e;
import okio.k;

/**
 * http interceptor
 */
public final class MyLoggingInterceptor implements u
{
    private static final Charset UTF8         = Charset.forName("UTF-8");

    /**
     * BODY also logs everything HEADERS does. NONE skips all logging.
     */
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
     * volatile so a setLevel call from another thread is seen by the next request. intercept reads
     * it once, so one exchange always uses a single level.
     */
    private volatile Level level   = Level.NONE;

    private final Logger2 logger;

    /**
     * The only constructor that takes a logger. From outside, every instance uses Logger2.DEFAULT,
     * whose output goes nowhere.
     */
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
     * Returns -1 for a missing or non-numeric header such as "abc". A negative number such as "-5"
     * parses as itself.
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
     * Null is rejected. Pass Level.NONE to turn logging off.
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
    public final ac intercept(final u.a chain)
            throws IOException
    {
        Level level = this.level;

        final aa request = chain.a();
        if (level == Level.NONE)
        {
            // At NONE there is no logging and no timing.
            return chain.a(request);
        }

        final boolean logBody = level == Level.BODY;
        final boolean logHeaders = logBody || level == Level.HEADERS;

        final ab requestBody = request.d_3;
        final boolean hasRequestBody = requestBody != null;

        final i connection = chain.b();
        Protocol protocol = connection != null ? connection.c() : Protocol.HTTP_1_1;
        String requestStartMessage =
                "--> "
                        + request.b
                        + ' ' + request.a
                        + ' ' + protocol;
        // Without headers, the body size goes on the start line. A contentLength() of -1 means the
        // size is unknown.
        if (!logHeaders && hasRequestBody)
        {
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

            final s headers = request.c;
            for (int i = 0, count = headers.a.length / 2; i < count; i++)
            {
                final String name = headers.a(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name))
                {
                    logger.log(name + ": " + headers.b(i));
                }
            }

            if (!logBody || !hasRequestBody)
            {
                logger.log("--> END " + request.b);
            }
            else
            {
                // Holds the body bytes for logging only.
                final okio.c buffer = new okio.c();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                final w contentType = requestBody.contentType();
                if (contentType != null)
                {
                    charset = contentType.a(UTF8);
                }

                logger.log("");

                // Printed only when the length is nonzero, under 32 KiB (32768 bytes) and plain
                // text. An unknown length of -1 also passes the size test.
                if (requestBody.contentLength() != 0 && requestBody.contentLength() < 32 * 1024L && isPlaintext(contentType))
                {
                    okio.c buff;
                    if (hasGzipEncoding(request.c))
                    {
                        buff = gunzip(buffer);
                    }
                    else
                    {
                        buff = buffer;
                    }
                    logger.log(buff.a(charset));
                }

                logger.log("--> END " + request.b
                        + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        // Timing covers the rest of the chain until the response object returns, not the later
        // body read.
        final long startNs = System.nanoTime();

        final ac response = chain.a(request);

        final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        final ad responseBody = response.g;
        // Responses without a body skip all response logging.
        if (responseBody == null)
        {
            return response;
        }

        final long contentLength = responseBody.contentLength();
        final String bodySize =
                contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- "
                + response.c + ' ' + response.d_3
                + ' ' + response.a.a
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logHeaders)
        {
            final s headers = response.f;
            for (int i = 0, count = headers.a.length / 2; i < count; i++)
            {
                logger.log(headers.a(i) + ": " + headers.b(i));
            }

            // A HEAD request, a 1xx, 204 or 304 response without length or chunking carries no body.
            boolean hasBody = false;
            if (logBody && !response.a.b.equals("HEAD"))
            {
                final int code = response.c;
                // By operator precedence, a Content-Length value or chunked encoding marks a body
                // even for 204, 304 or 1xx codes.
                hasBody = (code < 100 || code >= 200) && code != 204 && code != 304
                        || parseContentLength(response.f.a("Content-Length")) != -1L
                        || "chunked".equalsIgnoreCase(response.b("Transfer-Encoding"));
            }

            if (!hasBody)
            {
                logger.log("<-- END HTTP");
            }
            else
            {
                final e source = responseBody.source();
                source.b(Long.MAX_VALUE); // Buffer the entire body.
                okio.c buffer = source.a();

                Charset charset = UTF8;
                final w contentType = responseBody.contentType();
                if (contentType != null)
                {
                    // An unknown charset name ends logging early and returns the response as is.
                    try
                    {
                        charset = contentType.a(UTF8);
                    }
                    catch (final UnsupportedCharsetException e)
                    {
                        logger.log("");
                        logger.log("Couldn't decode the response body; charset is likely malformed.");
                        logger.log("<-- END HTTP");

                        return response;
                    }
                }

                logger.log("");

                // Uses the declared length, so an unknown length (-1) still passes the 32 KiB
                // check.
                if (contentLength != 0 && contentLength < 32 * 1024L && isPlaintext(contentType))
                {
                    if (hasGzipEncoding(response.f))
                    {
                        buffer = gunzip(buffer);
                    }
                    logger.log(buffer.u().a(charset));
                }
                logger.log("<-- END HTTP (" + buffer.b
                        + "-byte body)");
            }
        }

        return response;
    }

    /**
     * Matches only the exact value gzip, ignoring case. A list such as "gzip, br" does not count.
     */
    private static boolean hasGzipEncoding(final s headers)
    {
        final String name = headers.a("Content-Encoding");
        final boolean hasGzip = name != null && name.equalsIgnoreCase("gzip");
        return hasGzip;
    }

    /**
     * Returns true if the content type is text, json or a form.
     */
    private static boolean isPlaintext(final w contentType)
    {
        // A null content type never counts as plain text, so such bodies are never printed.
        if (contentType != null)
        {
            if ("text".equals(contentType.a))
            {
                return true;
            }
            if ("json".equals(contentType.b))
            {
                return true;
            }
            return contentType.b != null
                    && contentType.b.contains("form");
        }

        return false;
    }

    private static okio.c gunzip(final okio.c bytes)
            throws IOException
    {
        // The single read asks for at most initSize bytes, the input's size taken before reading.
        final okio.i gzippedResponseBody =
                new okio.i(k.a(bytes.u().e()));
        final long initSize = bytes.b;
        final okio.c buff = new okio.c();
        gzippedResponseBody.read(buff, initSize);
        gzippedResponseBody.close();
        return buff;
    }

}
