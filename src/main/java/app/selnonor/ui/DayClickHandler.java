/*
 * Serves two roles, and each callback casts the three fields differently. As a calendar day
 * listener it takes the selected date and the service area from the spinner, then sends a request
 * for that area and day whose reply goes to a LoginCallback bound to the days tab. As a map marker
 * listener it selects a tapped marker other than the from marker on the transit stop map and zooms
 * to level 16.
 */
package app.selnonor.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.selnonor.state.LocationRequest;
import app.model.IntTriple;
import app.newride.ServiceAreaItem;
import app.screens.LoginCallback;
import app.quaratra.TransitStopMapFragment;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wireoptional.opt.mobile.screens.widgets.NewRideSpinner;

import org.joda.time.LocalDate;

public final class DayClickHandler implements OnDayClickListener, GoogleMap.OnMarkerClickListener {
    public final Fragment fragment;
    public final View anchorView;
    public final Object extra;

    public DayClickHandler(Fragment fragment, View anchorView, Object extra) {
        super();
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.extra = extra;
    }

    @Override
    public boolean onMarkerClick(Marker remoteBinderWrapper) {
        // These casts require the handler to have been built with a TransitStopMapFragment, an
        // AutoCompleteTextView and an EditText; any other combination throws.
        TransitStopMapFragment mapFragment = (TransitStopMapFragment) this.fragment;
        AutoCompleteTextView textView = (AutoCompleteTextView) this.anchorView;
        EditText editText = (EditText) this.extra;
        if (!remoteBinderWrapper.equals(mapFragment.fromMarker)) {
            mapFragment.selectMarker(remoteBinderWrapper, textView, editText);
            mapFragment.map.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
        }
        // Returning false lets the map still run its default marker behaviour of showing the info
        // window and centring.
        return false;
    }

    @Override
    public void onDayClick(EventDay eventDay) {
        int serviceAreaPosition;
        DaysTabFragment daysTabScreen = (DaysTabFragment) this.fragment;
        NewRideSpinner serviceAreaSpinner = (NewRideSpinner) this.anchorView;
        ArrayAdapter adapter = (ArrayAdapter) this.extra;

        LocalDate selectedDate = LocalDate.fromCalendarFields(eventDay.getCalendar());
        serviceAreaPosition = serviceAreaSpinner.getSelectedItemPosition();
        // A negative position, such as the -1 an empty spinner reports, means no area is chosen;
        // the user is told and nothing is sent.
        if (serviceAreaPosition < 0) {
            SelnoNorActivity.instance.showMessageRes(R.string.noServiceAreaSelectedString);
            return;
        }

        ServiceAreaItem spinnerItem = (ServiceAreaItem) adapter.getItem(serviceAreaPosition);

        // The area id is the nested serviceArea value, the same value DaysTabFragment used when
        // building the item.
        final String selectedAreaId = spinnerItem.serviceArea.serviceArea.value;

        LocationRequest request = new LocationRequest(selectedAreaId,
                new IntTriple(
                        selectedDate.getYear(),
                        selectedDate.getMonthOfYear(),
                        selectedDate.getDayOfMonth()),
                1);
        // The callback keeps the date and area so that the reply can be matched to this click.
        LoginCallback callback =
                new LoginCallback(
                        daysTabScreen,
                        selectedDate,
                        selectedAreaId);

        SelnoNorActivity.instance.sendRequestWithCallback(request, callback);
    }
}
