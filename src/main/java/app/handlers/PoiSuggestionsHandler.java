/*
 * Answers a provide-POI-suggestions message by logging and parsing it, reading the first header
 * node as an item list, and completing every pending request named by the parsed sequence numbers,
 * with the items or, if parsing failed, a bare success; the reply is always a set-system-state
 * list.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import java.util.ArrayList;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lorrenia.ListInfo;
import app.result.ItemsResult;
import app.result.SuccessResult;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;

public final class PoiSuggestionsHandler extends MessageHandler {
    /**
     * Shared instance registered with the POI-suggestions opcode and 3 as its parameter limit.
     */
    public static final PoiSuggestionsHandler INSTANCE = new PoiSuggestionsHandler(Symbol.selnoNorProvidePoiSuggestions, 3);

    public PoiSuggestionsHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        ServerHandshakeReply parsedRequest = RequestLogger.logAndParse("ProvidePoiSuggestions", "Inside SelnoNorProvidePoiSuggestionsSubrQ", request);

        ArrayList seqNumbers = parsedRequest.seqNumbers;
        Node poiInfoNode = parsedRequest.headers.getNode(0);
        ListInfo poiInfo = null;
        try {
            // Any throwable here is logged and leaves poiInfo null, so bad input takes the
            // success-only path instead of failing the handler.
            poiInfo = new ListInfo(poiInfoNode, 5);
        } catch (Throwable ee) {
            Log2.error("OdtPoiSuggestionsInfo", ee);
        }

        int itemCount = 0;
        if (poiInfo == null) {
            Log2.info("ProvidePoiSuggestions", "Null Poies coming back");
            // The pending requests are still completed, just without items.
            SelnoNorActivity.instance.deleteRequests(seqNumbers, SuccessResult.INSTANCE);
        } else {
            itemCount = poiInfo.items.size();
            Log2.info("ProvidePoiSuggestions", "Getting Poi suggestions [" + itemCount + "]");
            SelnoNorActivity.instance.deleteRequests(seqNumbers, new ItemsResult(poiInfo.items));
        }


        // The reply is the same whether or not the items parsed.
        return new SexpList(Symbol.setSystemState).build();
    }
}
