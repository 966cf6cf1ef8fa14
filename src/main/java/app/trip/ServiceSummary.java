/*
 * Parses the service shifts for one date from an s-expression node and renders them as an HTML
 * snippet. The constructor reads the date at position 1 and builds a SpecialValues from each node
 * from position 3 onward. Nodes that throw while being built are skipped, and the rest are sorted
 * with RecordComparator(1). toHtml then produces either a single no-service line or an ordered
 * list giving each shift's start and end time on that date.
 */
package app.trip;

import org.joda.time.chrono.ISOChronology;
import org.joda.time.DurationField;
import org.joda.time.Chronology;
import app.gtfs.RecordComparator;
import app.model.IntTriple;
import app.model.TimeOfDay;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import app.account.AccountSettings;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;
import java.util.Collections;

import logging.Log2;
import app.barcode.BarcodeEncoder;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Service shift availability summary.
 **/
public final class ServiceSummary extends BarcodeEncoder {
    /**
     * Despite its name, this prints dates in medium date style and is used for the service date.
     */
    public static final DateTimeFormatter shortTimeFormat = DateTimeFormat.mediumDate();
    /**
     * Prints each shift's start and end times in short time style.
     */
    public static final DateTimeFormatter longTimeFormat = DateTimeFormat.shortTime();
    public final AccountSettings serviceDate;
    public final ArrayList services = new ArrayList<SpecialValues>();

    public ServiceSummary(Node node) {
        super(0);
        SexpList slist = BarcodeEncoder.requireList(node, Symbol.odtServiceShifts);
        this.serviceDate = AccountSettings.parse(slist.getNode(1));
        slist.getStringAt(2);
        SpecialValues shift;
        // Shifts start at index 3, so a list with three or fewer items yields no shifts.
        for (int i = 3; i < slist.items.size(); i++) {
            Node child = slist.getNode(i);
            try {
                shift = new SpecialValues(child);
            } catch (Throwable t) {
                Log2.error("OdtServiceShiftInfo", t);
                shift = null;
            }
            if (shift != null)
                this.services.add(shift);
        }
        Collections.sort(this.services, new RecordComparator(1));
    }
    
    public final String toHtml() {
        IntTriple ymd = (IntTriple)this.serviceDate.value;
        LocalDate serviceDate = new LocalDate(ymd.primary, ymd.secondary, ymd.tertiary);
        ArrayList shifts = this.services;
        if (shifts.size() == 0) {
            return "<p>" + SelnoNorActivity.instance.getString(R.string.noServiceString) + " " + 
                shortTimeFormat.print(serviceDate)
                + "</p>";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<p>" + SelnoNorActivity.instance.getString(R.string.ensureRequestedTimeString)
                + " " + SelnoNorActivity.instance.getString(R.string.serviceTimeString)
                + " " + shortTimeFormat.print(serviceDate) + ":</p>");
        sb.append("<ol>");
        SpecialValues shift;
        for (Object obj : shifts) {
            shift = (SpecialValues)obj;
            sb.append("<li>");
            String startStr = SelnoNorActivity.instance.getString(R.string.fromString);
            String endStr = SelnoNorActivity.instance.getString(R.string.toString);
            sb.append("\u00A0" + startStr + ": ");
            // The start value in milliseconds is turned into minutes of the day; for example,
            // 27,000,000 ms becomes 450 minutes, which is 07:30.
            TimeOfDay startTime = TimeOfDay.fromMinuteOfDay((int)(shift.start.getMillis()/1000/60));
            LocalDateTime startDate = new LocalDateTime(ymd.primary, ymd.secondary, ymd.tertiary, startTime.hour, startTime.minute);
            // A shift flagged as starting at midnight shows the localized midnight word instead of
            // a time.
            if (!shift.startsAtMidnight) {
                sb.append(longTimeFormat.print(startDate));
            } else {
                String midnightStr = SelnoNorActivity.instance.getString(R.string.midnightString);
                sb.append(midnightStr);
            }
            sb.append(" " + endStr + " ");
            int advanceMins = (int)(shift.duration.getMillis()/1000/60);
            // The end time is the start plus the duration in whole minutes. The date may roll
            // over, but only the time is printed, so a 22:00 start with 180 minutes shows the end
            // as 01:00.
            startDate = startDate.plusMinutes(advanceMins);
            sb.append(longTimeFormat.print(startDate));
            sb.append("</li>");
        }
        sb.append("</ol>");
        return sb.toString();
    }
}
