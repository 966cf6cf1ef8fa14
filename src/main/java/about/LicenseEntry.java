package about;

import java.util.ArrayList;
import java.util.EnumMap;

import app.about.LicenseType;

/** One row of the licence list on the copyright screen. */
public final class LicenseEntry {

    /**
     * Only the two types put below have a title, so a lookup of any other LicenseType returns
     * null.
     */
    public static final EnumMap<LicenseType, String> termNames = new EnumMap<>(LicenseType.class);
    /**
     * Public and mutable, so a change made by any caller is seen by every later reader of the
     * list.
     */
    public static final ArrayList<LicenseEntry> entries = new ArrayList<>();

    static {
        termNames.put(LicenseType.APACHE_2_0, "Apache License 2.0");
        termNames.put(LicenseType.MIT, "MIT License");
        entries.add(new LicenseEntry(LicenseType.APACHE_2_0, "AndroidX and Material Components", "Copyright The Android Open Source Project"));
        entries.add(new LicenseEntry(LicenseType.APACHE_2_0, "Joda-Time", "Copyright Joda.org"));
        entries.add(new LicenseEntry(LicenseType.APACHE_2_0, "OkHttp", "Copyright Square, Inc."));
        entries.add(new LicenseEntry(LicenseType.APACHE_2_0, "Gson", "Copyright Google Inc."));
        entries.add(new LicenseEntry(LicenseType.APACHE_2_0, "Material Calendar View", "Copyright Applandeo sp. z o.o."));
        entries.add(new LicenseEntry(LicenseType.APACHE_2_0, "Material DateTime Picker", "Copyright Wouter Dullaert"));
        entries.add(new LicenseEntry(LicenseType.APACHE_2_0, "ZXing", "Copyright ZXing authors"));
        entries.add(new LicenseEntry(LicenseType.MIT, "Java-WebSocket", "Copyright Nathan Rajlich"));
    }

    /**
     * termKey selects the title from termNames, while licenseName holds the library's name rather
     * than the licence's name.
     */
    public final LicenseType termKey;
    public final String licenseName;
    public final String copyright;

    public LicenseEntry(LicenseType termKey, String licenseName, String copyright) {
        this.termKey = termKey;
        this.licenseName = licenseName;
        this.copyright = copyright;
    }
}
