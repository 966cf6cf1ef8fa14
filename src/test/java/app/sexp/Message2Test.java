/*
 * Round-trip tests for the message wire form: values are written with toWireForm, read back with
 * Message2.parse, then checked by writing again, by identity for symbols and through the typed
 * getters of SexpList. A third test feeds malformed strings and expects ProtocolException from
 * each.
 */
package app.sexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.error.ProtocolException;
import app.value.IntValue;
import app.value.LongValue;
import app.value.StringValue;
import app.value.Symbol;

import org.junit.Test;

/**
 * The wire form written by the value classes reads back through Message2.parse.
 */
public class Message2Test {

    @Test
    public void writtenMessageReadsBackWithInternedSymbols() {
        // The second long is past int range, so it must come back through getLongAt as a long.
        SexpList header = new SexpList(Symbol.header, 42L, 1700000000000L);
        // The string holds parentheses, quotes and a length-prefixed look-alike, so the reader
        // must not split it; an empty list and null follow.
        SexpList msg = new SexpList(Symbol.selnoNorProc, header, "a (quoted) \"text\" 7:x", -5, Integer.MAX_VALUE, new SexpList(), null);
        Message2 written = msg.getSexp();
        String wire = written.toWireForm();

        Message2 read = Message2.parse(wire);
        // Writing the parsed message again must give the same text, so parsing keeps all the
        // writer emits.
        assertEquals(wire, read.toWireForm());

        SexpList list = SexpList.parse(read);
        // assertSame rather than assertEquals: parsed symbols must be the shared constants, not
        // new objects with the same name.
        assertSame(Symbol.selnoNorProc, list.getSexpAt(0));
        SexpList readHeader = (SexpList) list.getNode(1);
        assertSame(Symbol.header, readHeader.getSexpAt(0));
        assertEquals(Long.valueOf(42L), readHeader.getLongAt(1));
        assertEquals(Long.valueOf(1700000000000L), readHeader.getLongAt(2));
        assertEquals("a (quoted) \"text\" 7:x", list.getStringAt(2));
        assertEquals(Integer.valueOf(-5), list.getIntegerAt(3));
        // Integer.MAX_VALUE checks the top of the int range survives the trip.
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), list.getIntegerAt(4));
        // Both the empty list and null read back as Symbol.falseValue.
        assertSame(Symbol.falseValue, list.getSexpAt(5));
        assertSame(Symbol.falseValue, list.getSexpAt(6));
    }

    @Test
    public void atomsAndDottedListsReadBack() {
        assertSame(Symbol.car, Message2.parse(Symbol.car.toWireForm()));
        // A symbol is written as its name length, a colon, then the name.
        assertEquals("3:car", Symbol.car.toWireForm());
        assertEquals(7, ((IntValue) Message2.parse(new IntValue(7).toWireForm())).value);
        assertEquals(-9L, ((LongValue) Message2.parse(new LongValue(-9L).toWireForm())).value);
        assertEquals("", ((StringValue) Message2.parse(new StringValue("").toWireForm())).text);

        // A dotted list (1 cdr . 3): its final cdr is a long instead of an empty list.
        Message2 dotted = new Pair(new IntValue(1), new Pair(Symbol.cdr, new LongValue(3L)));
        Message2 read = Message2.parse(dotted.toWireForm());
        assertEquals(dotted.toWireForm(), read.toWireForm());
        assertSame(Symbol.cdr, read.cdr().car());
        assertEquals(3L, ((LongValue) read.cdr().cdr()).value);
    }

    @Test
    public void malformedTextRaisesProtocolException() {
        // Covers empty text, unclosed and unopened lists, a length longer than the text, a wrong
        // separator, a lone character, misplaced dots, two items after a dot, extra text after an
        // atom, and two top-level atoms.
        String[] bad = {"", "(3:car", "3:car)", "(1%1", "9:car", "3?car", "x", "(.2%1)", "(1%1 . )", "(1%1 . 1%2 1%3)", "2%1x", "3:car 3:cdr"};
        for (String text : bad) {
            try {
                Message2.parse(text);
                // Reached only when parse returned normally; the message names the text it
                // accepted.
                fail("parsed [" + text + "]");
            } catch (ProtocolException expected) {
                // malformed
            }
        }
    }
}
