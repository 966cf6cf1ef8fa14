/*
 * Parses the server's handshake reply from an s-expression list. Its first element is the header,
 * (header (seqs n...) time minor [major]), and the rest are further expressions. The constructor
 * checks each shape and symbol, throwing ProtocolException on a mismatch, and collects the
 * sequence numbers, time and versions. It copies the remaining elements into headers. Building an
 * instance also writes the minor version, plus the major one when the minor exceeds 4, to
 * AppSession and shared preferences.
 */
package app.net.handshake;

import android.content.Context;
import android.content.SharedPreferences;

import com.calneto.selnonor.SelnoNorActivity;

import app.session.AppSession;

import app.sexp.Atom;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;

import app.value.Symbol;

import logging.Log2;

import app.error.ProtocolException;

import app.prefs.PrefsHelper;

import java.util.ArrayList;

public final class ServerHandshakeReply {

    public final Long time;
    /**
     * Holds the minor version from header index 3, not the major one.
     */
    public final int protocolVersion;
    public final ArrayList seqNumbers = new ArrayList();
    public final SexpList headers = new SexpList();
    public ServerHandshakeReply(Message2 message) {
        //parse message
        Log2.log("MobR","#### >>>> in ReqList");
        Node node = message.getContent();
        if (node instanceof Atom) {
            throw new ProtocolException("Expecting a list and got an atom [1]");
        }
        SexpList requestList = (SexpList) node;
        ArrayList requestListItems = requestList.items;
        Log2.log("MobR","#### >>>> [1]");
        node = requestList.getNode(0);
        if (node instanceof Atom) {
            throw new ProtocolException("Expecting a header list, instead got an atom [2]");
        }
        SexpList headerList = (SexpList) node;
        Log2.log("MobR","#### >>>> [2]");
        expectSymbol(headerList.getNode(0), Symbol.header);
        Log2.log("MobR","#### >>>> [3]");
        node = headerList.getNode(1);
        if (node instanceof Atom) {
            throw new ProtocolException("Expected a list, got an atom");
        }
        SexpList seqList = (SexpList) node;
        expectSymbol(seqList.getNode(0), Symbol.seqs);
        Log2.log("MobR","#### >>>> [5]");
        // Index 0 is the seqs symbol, so values start at 1. Entries where getLongAt gives null are
        // skipped; for example, (seqs 3 7) yields [3, 7].
        for (int i = 1; i < seqList.items.size(); i++) {
            Long seq = seqList.getLongAt(i);
            if (seq != null) {
                seqNumbers.add(seq);
            }
        }
        Log2.log("MobR","#### >>>> [6]");
        if (headerList.getLongAt(2) == null)
            throw new ProtocolException("Expecting long, got ["+ (1 <= requestListItems.size() ? requestList.getNodeOrEmpty(1).getClass().getName() : "Out of bound [1]")+"]");

        time = headerList.getLongAt(2);
        Integer minorVersion = headerList.getIntegerAt(3);
        // If getIntegerAt yields null, this unboxing throws NullPointerException before anything
        // is stored.
        protocolVersion = minorVersion;

        Context context = SelnoNorActivity.instance;
        AppSession.minorServerVersion = minorVersion;
        SharedPreferences.Editor editor = PrefsHelper.getPrefs(context.getApplicationContext()).edit();
        editor.putInt("MINOR_SERVER_VERSION", minorVersion);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        // Index 4 is read only when the minor version is above 4; otherwise
        // AppSession.majorServerVersion and its preference keep their earlier values.
        if (protocolVersion > 4) {
            Integer majorVersion = headerList.getIntegerAt(4);
            int majorVersionValue = majorVersion;
            Context majorContext = SelnoNorActivity.instance;
            AppSession.majorServerVersion = majorVersion;
            SharedPreferences.Editor majorEditor = PrefsHelper.getPrefs(majorContext.getApplicationContext()).edit();
            majorEditor.putInt("MAJOR_SERVER_VERSION", majorVersionValue);
            majorEditor.apply();
        }
        Log2.log("MobR","#### >>>> [7]");
        // Element 0 is the header list parsed above, so only elements from index 1 on go into
        // headers.
        for(int i=1; i < requestListItems.size(); i++) {
            headers.addSexp(requestList.getSexpAt(i));
        }
        Log2.log("MobR","#### >>>> [8]");
        Log2.log("MobR","#### ODT Rider Request headers\n\tseq = " + joinNoBrackets(seqNumbers) + "\n\ttime = " + time + "\n\tprotocolVersion = " + protocolVersion + "\n");
    }

    /**
     * Throws unless the node is the given symbol.
     */
    private static void expectSymbol(Node node, Symbol symbol) {
        // Symbols are compared by reference, so the atom must hold that same Symbol instance.
        if (!(node instanceof Atom) || ((Atom) node).value != symbol) {
            throw new ProtocolException("Expecting [" + symbol.name + "], got [" + node + "]");
        }
    }

    /**
     * Joins items with a comma and a space and no brackets, so [3, 7] becomes "3, 7". Items must
     * be non-null, which seqNumbers keeps by skipping nulls.
     */
    private String joinNoBrackets(ArrayList list) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object obj : list) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append(obj.toString());
        }
        return sb.toString();
    }
}
