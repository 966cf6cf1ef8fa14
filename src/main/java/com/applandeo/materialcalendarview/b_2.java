package com.applandeo.materialcalendarview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calneto.selnonor.R;

import app.lorrenia.TransitEndpoint;
import app.quaratra.TransitStopMapFragment;
import app.rider.model.TransitStopInfoRecord;
import app.session.GlobalState;
import app.store.TripDataStore;
import app.session.AppSession;
import app.sheet.AddTransitSheet;
import sites.SiteFactory;

/**
 * Click listener with a kind. Kind 1 is the add button of AddTransitSheet: the typed transit code
 * becomes a site, or the error view says the code is unknown.
 */
public final class b_2 implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object input;
    public final Object output;

    public b_2(Object owner, Object input, Object output, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.output = output;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                AddTransitSheet sheet = (AddTransitSheet) this.owner;
                TextView errorView = (TextView) this.output;
                // Trimmed, so spaces around a typed code still match; fromCode ignores case.
                TransitEndpoint site = SiteFactory.fromCode(((EditText) this.input).getText().toString().trim());
                // On an unknown code the sheet stays open, so the rider can type again.
                if (site == null) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(R.string.unknownTransitCodeString);
                    return;
                }
                AppSession.addSite(site);
                // Reached only with a known code, after the site has been added.
                sheet.transition.run();
                sheet.dismiss();
                return;
            }
            case 2: {
                // The search button by the code field: the stop of the area with the typed code is selected.
                TransitStopMapFragment fragment = (TransitStopMapFragment) this.owner;
                String code = fragment.mapCodeEdit.getText().toString().trim();
                // A null store leaves the selection unchanged.
                if (this.input != null) {
                    // Stops are filtered by the session's transitOnly setting.
                    for (TransitStopInfoRecord stop : ((TripDataStore) this.input).getStops(GlobalState.getTimeSettings().transitOnly)) {
                        // No break and an exact, case-sensitive match: every stop with the code is
                        // selected in turn, so the last match is selected last.
                        if (code.equals(stop.code)) fragment.selectStop(stop, fragment.mapSearchEdit, fragment.mapCodeEdit);
                    }
                }
                return;
            }
            // Other kinds do nothing.
            default:
                return;
        }
    }
}
