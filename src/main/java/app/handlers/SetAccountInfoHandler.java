/*
 * Builds the account info from the reply's first header and attaches addresses, programs and para
 * statuses parsed from the next three headers. When the account info parses, it becomes
 * AppSession.currentRide and is saved as JSON under PARA_ACCOUNT_INFO in the app preferences. The
 * requests named by the reply's sequence numbers are then deleted with a null result and
 * setSystemState is returned.
 */
package app.handlers;

import app.account.AccountInfo;
import app.account.AccountSettings;
import app.side.MessageHandler;
import json.DateTimeGsonAdapter;
import json.LocalDateGsonAdapter;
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
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

// Request: Set Account Info
public final class SetAccountInfoHandler extends MessageHandler {

    public static final SetAccountInfoHandler instance = new SetAccountInfoHandler(Symbol.selnoNorSetParaAccountInfo, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorSetParaAccountInfoSubrQ", "Inside SelnoNorSetParaAccountInfoSubrQ", message);

        // Parsing ---
        SexpList sexpContent = reply.headers;
        Node rawNode = sexpContent.getNode(0);
        // A null from AccountInfo.parse is checked below; unlike the three settings it has no try
        // block, so an exception from it propagates out of handle.
        AccountInfo info = AccountInfo.parse(rawNode);

        final Node rawNodeAddresses = sexpContent.getNode(1);
        AccountSettings addresses = null;
        // Each settings block is parsed on its own, so one failure is logged and leaves only that
        // field null; the second constructor argument differs per block.
        try { addresses = new AccountSettings(rawNodeAddresses, 0); } catch (Throwable e) { Log2.error("SelnoNorAccountAddressesInfo", e); }

        final Node rawNodePrograms = sexpContent.getNode(2);
        AccountSettings programs = null;
        try { programs = new AccountSettings(rawNodePrograms, 1); } catch (Throwable e) { Log2.error("SelnoNorAccountProgramsInfo", e); }

        final Node rawNodeStatuses = sexpContent.getNode(3);
        AccountSettings paraStatuses = null;
        try { paraStatuses = new AccountSettings(rawNodeStatuses, 2); } catch (Throwable e) { Log2.error("SelnoNorParaStatusesInfo", e); }

        // Update Model & Persist ---
        if (info != null) {
            // Null settings from failed parses are assigned as they are.
            info.paraStatuses = paraStatuses;
            info.addresses = addresses;
            info.programs = programs;

            final var prefs = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext());
            final var editor = prefs.edit();
            // The session is updated before serializing, and the JSON is built from
            // AppSession.currentRide, so the stored copy matches the session.
            AppSession.currentRide = info;

            // The custom date adapters are registered so LocalDate and LocalTime serialize in
            // the same form the stored JSON expects.
            final String json = new com.google.gson.GsonBuilder()
                    .registerTypeAdapter(LocalDate.class, new LocalDateGsonAdapter())
                    .registerTypeAdapter(LocalTime.class, new DateTimeGsonAdapter())
                    .create()
                    .toJson(AppSession.currentRide);

            editor.putString("PARA_ACCOUNT_INFO", json);
            // apply records the change in memory at once and writes it to disk in the background,
            // without blocking this handler.
            editor.apply();
        }

        // Requests are deleted with null even when the account info was parsed and saved.
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, null);

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public SetAccountInfoHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
