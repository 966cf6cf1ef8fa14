/*
 * Sets up the days tab of the booking calendar. It fills a spinner with the service areas from the
 * global vehicle info and limits a calendar to the range from today to two months ahead. Day taps
 * go to DayClickHandler, which reads the spinner and adapter built here, so both are created
 * before that listener is set.
 */
package app.selnonor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import app.newride.ServiceAreaItem;
import app.odt.trip.ServiceArea;
import app.odt.trip.VehicleInfo;
import app.session.GlobalState;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wireoptional.opt.mobile.screens.widgets.NewRideSpinner;

import java.util.ArrayList;

import org.joda.time.LocalDate;

import logging.Log2;

public class DaysTabFragment extends Fragment {
    public DaysTabFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.f_calendar_tab_days, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NewRideSpinner serviceAreaSpinner = view.findViewById(R.id.daysTabServiceAreaSpinnerId);

        ArrayList<ServiceAreaItem> spinnerItems = new ArrayList<>();

        VehicleInfo vehicleInfo = GlobalState.vehicleInfo;

        // With no vehicle info the list is empty, so the spinner has no items and a day tap
        // reports that no area is selected.
        ArrayList<ServiceArea> serviceAreaList =
                (vehicleInfo == null
                        ? new ArrayList<ServiceArea>()
                        : (ArrayList<ServiceArea>) vehicleInfo.payload);

        for (ServiceArea serviceArea : serviceAreaList) {
            Log2.log("Days", "Adding service Area [" + serviceArea.areaName + "]");
            // Each item holds the id, the display name and the full area, which DayClickHandler
            // reads back.
            ServiceAreaItem areaId = new ServiceAreaItem(
                    serviceArea.serviceArea.value,
                    serviceArea.areaName,
                    serviceArea);
            spinnerItems.add(areaId);
        }

        ArrayAdapter spinnerAreaAdapter = new ArrayAdapter<>(
                SelnoNorActivity.instance,
                R.layout.spinner_rounded,
                spinnerItems);
        spinnerAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serviceAreaSpinner.setAdapter(spinnerAreaAdapter);
        // Selections need no reaction, because the day handler reads the spinner position at tap
        // time.
        serviceAreaSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());


        CalendarView calendarView = view.findViewById(R.id.calendarView);
        // The minimum is today's local date and the maximum is two months later; Joda clamps the
        // day, so the 31st becomes the 30th when the target month has 30 days.
        LocalDate minDate = new LocalDate();
        LocalDate maxDate = minDate.plusMonths(2);

        calendarView.setMinimumDate(minDate.toDateTimeAtStartOfDay().toGregorianCalendar());
        calendarView.setMaximumDate(maxDate.toDateTimeAtStartOfDay().toGregorianCalendar());

        // Today lies inside the range just set, so the catch only prints a stack trace if that
        // setting ever fails.
        try {
            calendarView.setDate(new LocalDate().toDateTimeAtStartOfDay().toGregorianCalendar());
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        // Kinds 0 and 1 only tell forward turns from back turns.
        calendarView.setOnForwardPageChangeListener(new CalendarPageChangeListener(calendarView, 0));
        calendarView.setOnPreviousPageChangeListener(new CalendarPageChangeListener(calendarView, 1));
        calendarView.setOnDayClickListener(new DayClickHandler(this, serviceAreaSpinner, spinnerAreaAdapter));

        super.onViewCreated(view, savedInstanceState);
    }
}
