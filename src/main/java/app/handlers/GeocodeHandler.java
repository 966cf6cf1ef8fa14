/*
 * Answers a geocode request with a RouteResult when the first header node parses to a GeoPoint. If
 * it does not but the second node parses as a stop list, the answer is a StopsResult. When neither
 * parses, it is an ErrorResult with the localized no-geocode text. tryParseWith1 wraps the list
 * parse so a malformed node becomes null instead of an exception.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.model.GeoPoint;
import app.lorrenia.ListInfo;
import app.result.ErrorResult;
import app.result.Result;
import app.result.RouteResult;
import app.result.StopsResult;
import app.rider.model.CurrentRideInfo;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;

public final class GeocodeHandler extends MessageHandler {
    public static final GeocodeHandler INSTANCE = new GeocodeHandler(Symbol.selnoNorProvideGeocode, 3);

    public GeocodeHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        ServerHandshakeReply parsedRequest = RequestLogger.logAndParse("SelnoNorProvideGeocode", "Inside SelnoNorProvideGeocodeSubrQ", request);

        ArrayList seqNumbers = parsedRequest.seqNumbers;

        SexpList headers = parsedRequest.headers;

        // create model from response
        Node geocodeNode = headers.getNode(0);
        GeoPoint geocode = CurrentRideInfo.parseGeocode(geocodeNode);

        SelnoNorActivity mainProgram = SelnoNorActivity.instance;

        // Example: a reply whose first node gives no point but whose second holds a list settles
        // with StopsResult. If that list also fails to parse, the requester gets
        // R.string.noGeocodeString.
        if (geocode == null) {
            Log2.info("SelnoNorProvideGeocode", "Null geocode coming back");
            // The second header node is read only on this branch, so a reply with a valid point is
            // never asked for one.
            Node stopsNode = headers.getNode(1);
            ListInfo stopsInfo = tryParseWith1(stopsNode);
            if (stopsInfo == null) {
                Result result = new ErrorResult(mainProgram.getString(R.string.noGeocodeString), false);
                mainProgram.deleteRequests(seqNumbers, result);
            } else {
                Result result = new StopsResult(stopsInfo);
                mainProgram.deleteRequests(seqNumbers, result);
            }
        } else {
            Log2.info("SelnoNorProvideGeocode", "Getting geocode [" + geocode + "]");
            // The fully qualified name refers to the same Result type imported above.
            app.result.Result result = new RouteResult(geocode);
            mainProgram.deleteRequests(seqNumbers, result);
        }

        return new SexpList(Symbol.setSystemState).build();
    }

    /**
     * Builds the ListInfo with the argument 1. It returns null after logging when the constructor
     * throws anything, and the caller treats null as "no stop list".
     */
    private static app.lorrenia.ListInfo tryParseWith1(Node transitStopsNode) {
        app.lorrenia.ListInfo result = null;

        try {
            result = new app.lorrenia.ListInfo(transitStopsNode, 1);
        } catch (Throwable ee) {
            Log2.error("SelnoNorPossibleGeocodesInfo", ee);
        }

        return result;
    }
}
