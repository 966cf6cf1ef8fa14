package app.http;

import androidx.appcompat.widget.w_2;

import logging.Log2;

import m8.o_2;
import m8.u_2;

import q8.k_2;

import r8.g_2;

/**
 * Logs each request and its response together with the time the exchange took.
 */
public final class LoggingInterceptor implements o_2 {
    @Override
    public final u_2 a(g_2 chain) {
        w_2 request = chain.e;
        long startTime = System.nanoTime();
        Log2.trace("RQ", String.format("Sending request %s on %s%n%s", request.b, chain.d != null ? (k_2) chain.d.e : null, request.d));
        u_2 response = chain.b(request);
        long endTime = System.nanoTime();
        // The duration is in milliseconds, for example 12,500,000 ns gives "12.5ms".
        Log2.trace("RQ", String.format("Received response for %s in %.1fms%n%s", response.f.b, (endTime - startTime) / 1e6d, response.k));
        return response;
    }
}
