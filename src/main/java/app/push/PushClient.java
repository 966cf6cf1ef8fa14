package app.push;

import app.render.d_2;

import c9.a_2;

import callback.ClientCallback;

import d4.f_2;

import java.net.Proxy;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import logging.Log2;

/**
 * Sets the fields of the a_2 base directly instead of calling a base constructor that does the
 * same.
 */
public final class PushClient extends a_2 {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public final ClientCallback listener;

    /**
     * Constructor
     */
    public PushClient(final URI serverUri, final HashMap<String, String> params, final ClientCallback clientListener) {
        // Every draft handed to the base and to d_2 is this same object.
        final d9.a_2 draft = new d9.a_2(Collections.emptyList(), Collections.singletonList(new j9.b_2()), Integer.MAX_VALUE);
        l = null;
        m = null;
        n = null;
        p = Proxy.NO_PROXY;
        // Two single-count latches, each released at most once.
        u = new CountDownLatch(1);
        v = new CountDownLatch(1);
        l = serverUri;
        s = draft;
        w = new f_2();
        // Header names match case-insensitively, so params keys differing only in case collapse to
        // one entry.
        t = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        t.putAll(params);
        // Built after s is set, since it receives this client and the same draft.
        m = new d_2(this, draft);
        listener = clientListener;
    }

    @Override
    public void q(Exception exception) {
        Log2.log("PUSH_CLIENT", "Exception occurred ...\n" + exception + "\n");
        exception.printStackTrace();
    }
}
