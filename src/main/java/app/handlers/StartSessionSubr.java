/*
 * Completes a login from a start-session reply whose header list is read by position. Requests are
 * settled with NoticeResult, the session is marked signed in, and element 0 goes to
 * AbstractLoginHandler.onLoggedIn. Elements 1 to 12 are copied into AppSession or GlobalState
 * fields, and most are also saved to preferences with one editor and one apply() per value. The
 * handler ends by recording the start time and returning LOGGED_ON.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import app.net.handshake.ServerHandshakeReply;
import app.prefs.PrefsHelper;
import app.lisp.RequestContext;
import app.result.NoticeResult;
import org.joda.time.DateTimeZone;
import app.session.AppSession;
import app.session.GlobalState;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

public final class StartSessionSubr extends AbstractLoginHandler {
  public static final StartSessionSubr INSTANCE =
      new StartSessionSubr(Symbol.selnoNorStartSession, 3);

  public StartSessionSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = RequestLogger.logAndParse("StartSession", "Inside SelnoNorStartSessionSubrQ", message);
    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, NoticeResult.INSTANCE);

    // This is set before onLoggedIn runs, so that call already sees a signed-in session.
    AppSession.isSignedIn = true;

    final SexpList body = reply.headers;
    AbstractLoginHandler.onLoggedIn(reply, body.getSexpAt(0));

    // Position 1 is read as an Integer and kept both in AppSession and under MINOR_SERVER_VERSION.
    final Integer minorVersion = body.getIntegerAt(1);
    Context appContext = SelnoNorActivity.instance;
    AppSession.minorServerVersion = minorVersion;
    SharedPreferences.Editor versionEditor = PrefsHelper.getPrefs(appContext.getApplicationContext()).edit();
    versionEditor.putInt("MINOR_SERVER_VERSION", minorVersion);
    versionEditor.apply();

    boolean wheelchairReadiness =
        body.hasValueAt(2);
    SharedPreferences.Editor wheelchairReadyEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
    AppSession.isD2dAllowed = wheelchairReadiness;
    wheelchairReadyEditor.putBoolean("IS_WHEELCHAIR_READY", wheelchairReadiness);
    wheelchairReadyEditor.apply();

    boolean d2dAllowed = body.hasValueAt(3);
    Log.d("StartSession" + "_XXX_", "Is D2D Allowed? [" + (d2dAllowed ? "YES" : "NO") + "]");
    SharedPreferences.Editor d2dEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
    d2dEditor.putBoolean("IS_D2D_ALLOWED", d2dAllowed);
    d2dEditor.apply();

    boolean isWheelchairBound = body.hasValueAt(4);
    SharedPreferences.Editor wheelchairBoundEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
    AppSession.isWheelchairBound = isWheelchairBound;
    wheelchairBoundEditor.putBoolean("IS_WHEELCHAIR_BOUND", isWheelchairBound);
    wheelchairBoundEditor.apply();

    String offeredPickupChoice = body.getStringAt(5);
    GlobalState.pickupCode = offeredPickupChoice;
    // Joda's DateTimeZone.forID returns the default zone for null and throws
    // IllegalArgumentException for an unknown ID. Position 5 must therefore be a valid zone ID or
    // absent.
    GlobalState.asapState = DateTimeZone.forID(offeredPickupChoice);

    boolean isSelfRegistered =
        body.hasValueAt(6);
    SharedPreferences.Editor selfServeEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
    AppSession.isSelfServe = isSelfRegistered;
    selfServeEditor.putBoolean("IS_SELF_SERVE", isSelfRegistered);
    selfServeEditor.apply();

    final Integer maxRiderCount = body.getIntegerAt(7);
    // Positions 7 and 8 are optional. When one is null, neither its AppSession field nor its
    // stored preference is touched, so earlier values remain.
    if (maxRiderCount != null) {
      SharedPreferences.Editor riderCountEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
      AppSession.maxRiderCount = maxRiderCount;
      riderCountEditor.putInt("MAX_RIDER_COUNT", maxRiderCount);
      riderCountEditor.apply();
    }

    final Integer maxWheelchairCount = body.getIntegerAt(8);
    if (maxWheelchairCount != null) {
      SharedPreferences.Editor wheelchairCountEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
      AppSession.maxWheelchairCount = maxWheelchairCount;
      wheelchairCountEditor.putInt("MAX_WHEELCHAIR_COUNT", maxWheelchairCount);
      wheelchairCountEditor.apply();
    }

    boolean paraApproved = body.hasValueAt(9);
    SharedPreferences.Editor paraEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
    AppSession.isPara = paraApproved;
    paraEditor.putBoolean("IS_PARA", paraApproved);
    paraEditor.apply();

    body.getIntegerAt(10);
    // The hasValueAt result for position 11 is held only in memory, unlike the flags above.
    AppSession.isPendingStart = body.hasValueAt(11);

    // This defaults to true. A list of 12 or fewer items has no position 12, and any value there
    // other than the false symbol also gives true. Example: a 13-item list with falseValue at
    // position 12 gives false.
    boolean isPrivate =
        body.items.size() <= 12 ||
            body.getNodeOrEmpty(12).getSexp() != Symbol.falseValue;
    SharedPreferences.Editor privateEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
    AppSession.isParaAccount = isPrivate;
    privateEditor.putBoolean("IS_PRIVATE", isPrivate);
    privateEditor.apply();

    // Wall-clock milliseconds at the moment this reply is handled, not a time sent by the server.
    long startTime = System.currentTimeMillis();
    SharedPreferences.Editor startTimeEditor = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext()).edit();
    AppSession.startTime = startTime;
    startTimeEditor.putLong("START_TIME", startTime);
    startTimeEditor.apply();

    return new SexpList(Symbol.setSystemState, "LOGGED_ON").build();
  }
}
