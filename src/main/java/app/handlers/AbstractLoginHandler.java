/*
 * Completes a successful login reply by saving the account details that the reply and the session
 * carry, then settling the requests that waited on that reply. It then resets and frees the
 * request queue and pushes a rider ping. Subclasses pass their opcode and parameter limit to
 * MessageHandler, and the shared work lives in the static onLoggedIn. onLoggedIn reads and writes
 * AppSession fields, including lastSiteName, which the bad-password handlers clear when a login
 * fails.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.calneto.selnonor.SelnoNorActivity;

import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.prefs.PrefsHelper;
import app.push.PushScheduler;
import app.http.RequestQueue;
import app.result.SuccessResult;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.StringValue;
import app.value.Symbol;

public abstract class AbstractLoginHandler extends MessageHandler {
    public AbstractLoginHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    /**
     * Uses the account value only when it is a StringValue. Any other value leaves
     * AppSession.accountName unchanged, and that older name then goes into the ping below.
     * SelnoNorActivity.instance is dereferenced without a check, so it must be set.
     */
    public static void onLoggedIn(ServerHandshakeReply parsedRequest, Message2 _accountName) {
        if (_accountName instanceof StringValue) {
            String account = ((StringValue) _accountName).text;
            SharedPreferences prefs = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background, so later reads in this process already see the new value.
            editor.putString("TOKEN", account);
            editor.apply();

            AppSession.accountName = account;
        }
        // lastSiteName is consumed once: it is stored under "PASSWORD", copied to accountId, then
        // set to null so a later login does not store it again.
        if (AppSession.lastSiteName != null) {
            Context context = SelnoNorActivity.instance;
            String lastSiteName = AppSession.lastSiteName;

            SharedPreferences prefs = PrefsHelper.getPrefs(context.getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("PASSWORD", lastSiteName);
            editor.apply();

            AppSession.accountId = lastSiteName;
            AppSession.lastSiteName = null;
        }

        SelnoNorActivity mainProgram = SelnoNorActivity.instance;
        mainProgram.deleteRequests(parsedRequest.seqNumbers, SuccessResult.INSTANCE);

        // Both queue steps check RequestQueue.instance for null, so a login that arrives with no
        // queue still settles its requests and sends the ping.
        RequestQueue requeQueue = RequestQueue.instance;
        if (requeQueue != null) {
            requeQueue.lastPingTime = 0;
        }

        Log2.debug("AbstractSubrQ", "Signalling from after logged in");
        RequestQueue queue = RequestQueue.instance;
        if (queue != null) {
            queue.releasePermit();
        }

        Log2.info("AbstractSubrQ", "PING THE ODT Rider CONTROLLER");
        String accountName = AppSession.accountName;
        ScheduledExecutorService scheduler = PushScheduler.scheduler;
        SexpList pingMessage = new SexpList(Symbol.wscRiderPing);
        pingMessage.addString(accountName);
        // The locale text is the language, an underscore and the country, e.g. "en_US". With no
        // country set it ends in a bare underscore, e.g. "en_".
        pingMessage.addString(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        String message = pingMessage.build().serialize();
        // The ping is built on every call but is sent only when the session is signed in and a
        // PushScheduler instance exists. Otherwise it is only logged.
        if (AppSession.isSignedIn) {
            Log2.info("PUSH", "Sending to the server");
            PushScheduler pushScheduler = PushScheduler.getInstance();
            if (pushScheduler != null) {
                pushScheduler.send(message);
            }
            return;
        }
        Log2.info("PUSH", "Not logged in, not sending the message");
    }
}
