/*
 * Logs each request's URL, connection and headers before passing it down the chain, then logs the
 * response URL, elapsed time and headers, and returns the response unchanged.
 */
package app.http;

import logging.Log2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.nanoTime();
        Log2.trace("RQ", String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        // The nanosecond difference divided by 1e6 gives milliseconds, so 2,500,000 ns prints as
        // 2.5ms.
        Log2.trace("RQ", String.format("Received response for %s in %.1fms%n%s", response.request().url(), (endTime - startTime) / 1e6d, response.headers()));
        return response;
    }
}
