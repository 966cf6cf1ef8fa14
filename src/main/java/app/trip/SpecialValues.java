package app.trip;

import org.joda.time.Duration;

import app.barcode.BarcodeEncoder;
import app.sexp.SexpList;
import app.sexp.Node;
import app.value.Symbol;

/**
 * One service shift: slot 1 its start in minutes after midnight, slot 2 its length in minutes,
 * slot 3 set when it starts at midnight.
 */
public final class SpecialValues {
    public final Duration start;
    public final Duration duration;
    public final boolean startsAtMidnight;

    public SpecialValues(Node node) {
        SexpList list = BarcodeEncoder.requireList(node, Symbol.odtServiceShift);
        // Slots hold minutes, e.g. a start of 390 means 6:30 and a length of 90 means an hour and
        // a half.
        this.start = Duration.standardMinutes(list.getIntegerAt(1));
        this.duration = Duration.standardMinutes(list.getIntegerAt(2));
        // Only the slot's presence is tested, not its value.
        this.startsAtMidnight = list.hasValueAt(3);
    }
}
