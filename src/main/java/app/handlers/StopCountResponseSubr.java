/*
 * Turns a stop-count reply into a result. Position 0 of the headers is read as an Integer. The
 * reply's requests get a CountResult holding it, or an ErrorResult with a localized no-stop-count
 * text when it is null. Both paths return a bare setSystemState message.
 */
package app.handlers;

import app.side.MessageHandler;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.CountResult;
import app.result.ErrorResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import java.util.ArrayList;

public final class StopCountResponseSubr extends MessageHandler {
  public static final StopCountResponseSubr INSTANCE =
      new StopCountResponseSubr(Symbol.selnoNorStopCount, 3);

  public StopCountResponseSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorStopCountSubrQ", "Inside SelnoNorStopCountSubrQ", message);
    ArrayList<Long> seq = reply.seqNumbers;
    Integer count = reply.headers.getIntegerAt(0);

    // Example: a value of 4 gives CountResult(4) and logs Getting stop count [4]. A null count
    // settles the same sequence numbers with the error, flag false, instead.
    if (count == null) {
      Log2.info("SelnoNorStopCountSubrQ", "Null stop count coming back");
      SelnoNorActivity activity = SelnoNorActivity.instance;
      activity.deleteRequests(seq, new ErrorResult(activity.getString(R.string.noStopCountString), false));
    } else {
      Log2.info("SelnoNorStopCountSubrQ", "Getting stop count [" + count + "]");
      CountResult result = new CountResult(count);

      SelnoNorActivity.instance.deleteRequests(seq, result);
    }

    return new SexpList(Symbol.setSystemState).build();
  }
}
