/*
 * Parses the payment types from the first header node into an ActiveBooking and stores it as
 * AppSession.activeBooking. It saves it as JSON under PAYMENT_TYPES in the app preferences.
 * Finally it deletes the named requests with a null result and returns setSystemState.
 */
package app.handlers;

import app.account.ActiveBooking;
import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.prefs.PrefsHelper;
import app.lisp.RequestContext;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Request: Set Payment Types
public final class SetPaymentTypesHandler extends MessageHandler {

    public static final SetPaymentTypesHandler instance = new SetPaymentTypesHandler(Symbol.selnoNorSetParaPaymentTypes, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorSetPaymentTypesSubrQ", "Inside SelnoNorSetPaymentTypesSubrQ", message);

        // Parsing ---
        Node rawNode = reply.headers.getNode(0);
        ActiveBooking booking = null;
        // A parse failure is logged and leaves booking null.
        try { booking = new ActiveBooking(rawNode); } catch (Throwable e) { Log2.error("SelnoNorParaPaymentTypesInfo", e); }

        // Update Model & Persist ---
        final var prefs = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext());
        final var editor = prefs.edit();
        // Unlike SetAccountInfoHandler, this stores and persists even a null booking, so a failed
        // parse replaces the previous session value; Gson writes null as the text null.
        AppSession.activeBooking = booking;

        final String json = new com.google.gson.GsonBuilder().create().toJson(AppSession.activeBooking);
        editor.putString("PAYMENT_TYPES", json);
        editor.apply();

        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, null);

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public SetPaymentTypesHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
