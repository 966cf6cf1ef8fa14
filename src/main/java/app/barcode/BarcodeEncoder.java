/*
 * Base class for records parsed from server messages, with static checks on tagged lists. A tagged
 * list is a SexpList whose item 0 is the very same Symbol object. requireList returns it cast, or
 * throws ProtocolException naming the expected tag and the node. The other list helpers all
 * delegate to requireList, and the boolean helpers delegate to hasHeader or matchesSymbol.
 */
package app.barcode;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;
import app.error.ProtocolException;

/**
 * Base of the records parsed from server replies, with the shared checks on tagged lists.
 */
public abstract class BarcodeEncoder implements Serializable {

    /**
     * The kind argument is ignored; AccountSettings, for one, passes 0.
     */
    public BarcodeEncoder(int kind) {
    }

    /**
     * Requires a list whose item 0 is the given tag.
     */
    public static SexpList requireList(Node node, Symbol tag) {
        if (!hasHeader(node, tag)) {
            throw new ProtocolException("Expecting a [" + tag + "] list, got [" + node + "]");
        }
        return (SexpList) node;
    }

    public static SexpList expectList(Node node, Symbol tag) {
        return requireList(node, tag);
    }

    public static SexpList getList(Node node, Symbol tag) {
        return requireList(node, tag);
    }

    public static SexpList parseSexp(Node node, Symbol tag) {
        return requireList(node, tag);
    }

    public static SexpList requireTagged(Node node, Symbol tag) {
        return requireList(node, tag);
    }

    public static SexpList expectForm(Node node, Symbol tag) {
        return requireList(node, tag);
    }

    public static boolean hasSymbol(Node node, Symbol tag) {
        return hasHeader(node, tag);
    }

    public static boolean hasFlag(Node node, Symbol symbol) {
        return matchesSymbol(node, symbol);
    }

    public static boolean hasHeader(Node node, Symbol tag) {
        // Tags compare by reference, so the shared Symbol instance is needed. A null node fails
        // instanceof and gives false.
        return node instanceof SexpList && ((SexpList) node).getSexpAt(0) == tag;
    }

    /**
     * Collections.singletonList is immutable, so adding to the result throws.
     */
    public static List wrapInList(Object item) {
        return Collections.singletonList(item);
    }

    /** A display name; records without one give null. */
    public String getName() {
        return null;
    }

    public static boolean matchesSymbol(Node node, Symbol symbol) {
        // Only an Atom holding that exact Symbol matches; a list headed by the symbol does not.
        return node instanceof Atom && ((Atom) node).value == symbol;
    }
}
