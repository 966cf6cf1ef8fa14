package sites;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

import app.lorrenia.TransitEndpoint;

import org.xmlpull.v1.XmlPullParser;

/**
 * Turns a transit code into its site, read from the settings resource res/xml/sites.xml. The
 * endpoint's id, timeout, retries and maxAge slots hold the site's logo drawables.
 */
public final class SiteFactory {

    /**
     * A site saved by name; the name is its transit code.
     */
    public static TransitEndpoint create(String name) {
        // Same lookup as fromCode, so a name that is no longer listed gives null.
        return fromCode(name);
    }

    /**
     * The site with this transit code (case ignored), or null when none has it.
     */
    public static TransitEndpoint fromCode(String code) {
        // Needs SelnoNorActivity.instance, and parses the resource again on every call.
        XmlResourceParser parser = SelnoNorActivity.instance.getResources().getXml(R.xml.sites);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "site".equals(parser.getName())
                        && parser.getAttributeValue(null, "code").equalsIgnoreCase(code)) {
                    // The code is taken from the file, not as typed, so its case follows the
                    // resource. A missing port gives 80, and a missing logo gives 0.
                    return new TransitEndpoint(parser.getAttributeValue(null, "code"),
                            parser.getAttributeValue(null, "name"),
                            parser.getAttributeResourceValue(null, "logo", 0),
                            parser.getAttributeValue(null, "scheme"),
                            parser.getAttributeValue(null, "host"),
                            parser.getAttributeIntValue(null, "port", 80),
                            parser.getAttributeValue(null, "prefix"),
                            parser.getAttributeResourceValue(null, "logoNight", 0),
                            parser.getAttributeResourceValue(null, "logoOld", 0),
                            parser.getAttributeResourceValue(null, "logoOldNight", 0));
                }
            }
        } catch (Exception e) {
            // Any read error is logged and treated as not found.
            Log.e("SiteFactory", "Can't read the sites", e);
        } finally {
            // Closed on every path, the early return included.
            parser.close();
        }
        return null;
    }
}
