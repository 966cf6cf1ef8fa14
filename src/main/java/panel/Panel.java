package panel;

import com.calneto.selnonor.SelnoNorActivity;

/** A panel that is shown on the device. */
public interface Panel {

    /** Numeric identifier of the panel. */
    int getPanelId();

    /**
     * Whether the panel takes over the whole screen.
     */
    boolean isFullScreen();

    String getTitle();

    void onActivated(SelnoNorActivity activity);

}
