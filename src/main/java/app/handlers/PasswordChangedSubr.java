/*
 * Finishes a password change. Pending requests are settled with NoticeResult. A pending value held
 * in AppSession.lastSiteName is saved under the PASSWORD preference and copied into
 * AppSession.accountId. A localized confirmation is then shown before the reply headers are
 * logged.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.prefs.PrefsHelper;
import app.lisp.RequestContext;
import app.result.NoticeResult;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public final class PasswordChangedSubr extends MessageHandler {
  public static final PasswordChangedSubr INSTANCE =
      new PasswordChangedSubr(Symbol.selnoNorPasswordChanged, 3);

  public PasswordChangedSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = new ServerHandshakeReply(message);
    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, NoticeResult.INSTANCE);

    // Nothing is saved when lastSiteName is null. The value is cleared after saving, so a repeated
    // reply cannot store it twice.
    if (AppSession.lastSiteName != null) {
      Context appContext = SelnoNorActivity.instance;
      String newPassword = AppSession.lastSiteName;
      SharedPreferences.Editor editor = PrefsHelper.getPrefs(appContext.getApplicationContext()).edit();
      editor.putString("PASSWORD", newPassword);
      // apply() queues the preference write asynchronously; the in-memory AppSession.accountId set
      // next is what other code reads at once.
      editor.apply();
      AppSession.accountId = newPassword;
      AppSession.lastSiteName = null;
    }

    SelnoNorActivity.showMessage(SelnoNorActivity.instance.getString(R.string.passwordChangedString));
    Log2.info("SelnoNorPasswordChangedSubrQ", "--- Server passed back password reset [\n" + reply.headers.build().toText() + "\n]");
    return new SexpList(Symbol.setSystemState).build();
  }
}
