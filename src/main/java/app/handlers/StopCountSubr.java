/*
 * Handles a next-stops reply. The first header node is parsed into a ListInfo, with 6 passed to
 * its constructor, and the reply's requests are settled with a FareResult wrapping that list. It
 * logs under the same tag as StopCountResponseSubr and returns a bare setSystemState message.
 */
package app.handlers;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lorrenia.ListInfo;
import app.lisp.RequestContext;
import app.result.FareResult;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

public final class StopCountSubr extends MessageHandler {
  public static final StopCountSubr INSTANCE =
      new StopCountSubr(Symbol.selnoNorNextStops, 3);

  public StopCountSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = RequestLogger.logAndParse("SelnoNorStopCountSubrQ", "Inside SelnoNorStopCountSubrQ", message);

    Node head = reply.headers.getNode(0);
    ListInfo stopList = new ListInfo(head, 6);

    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new FareResult(stopList));

    return new SexpList(Symbol.setSystemState).build();
  }
}
