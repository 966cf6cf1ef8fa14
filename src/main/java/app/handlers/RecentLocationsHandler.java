/*
 * Fills recent-location requests with an ItemsResult in every case. An empty header list and a
 * first node that fails to parse both give an empty ItemsResult. A successful parse gives one
 * holding the parsed items.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import java.util.ArrayList;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lorrenia.ListInfo;
import app.result.ItemsResult;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;

public final class RecentLocationsHandler extends MessageHandler {
    public static final RecentLocationsHandler INSTANCE = new RecentLocationsHandler(Symbol.selnoNorRecentLocations, 3);

    public RecentLocationsHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        ServerHandshakeReply parsedRequest = RequestLogger.logAndParse("SetTransitStops", "Inside SelnoNorRecentLocationsSubrQ", request);

        ArrayList seqNumbers = parsedRequest.seqNumbers;

        SelnoNorActivity mainProgram = SelnoNorActivity.instance;

        SexpList headers = parsedRequest.headers;

        // The size check comes before getNode(0), so the first node is read only when the header
        // list has one.
        if (headers.items.size() == 0) {
            mainProgram.deleteRequests(seqNumbers, new ItemsResult());
        } else {
            Node recentLocationsInfoNode = headers.getNode(0);
            ListInfo recentLocationsInfo = tryParseWith7(recentLocationsInfoNode);
            if (recentLocationsInfo != null) {
                mainProgram.deleteRequests(seqNumbers, new ItemsResult(recentLocationsInfo.items));
            } else {
                // A parse failure is not reported as an error; to the caller it looks the same as
                // having no recent locations.
                mainProgram.deleteRequests(seqNumbers, new ItemsResult());
            }
        }

        return new SexpList(Symbol.setSystemState).build();
    }

    /**
     * Builds the ListInfo with the argument 7. Any Throwable is logged and turned into a null
     * return.
     */
    private static app.lorrenia.ListInfo tryParseWith7(Node recentLocationsInfoNode) {
        app.lorrenia.ListInfo result = null;

        try {
            result = new app.lorrenia.ListInfo(recentLocationsInfoNode, 7);
        } catch (Throwable ee) {
            Log2.error("OdtLocationsInfo", ee);
        }

        return result;
    }
}
