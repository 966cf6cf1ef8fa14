/*
 * Full-screen ride detail panel built from a serialized Ride in its arguments. onCreateView reads
 * the trip and the isActive and hideable flags. onViewCreated then fills in the status, the pickup
 * or dropoff window and the passenger counts, adds a map fragment for the route, and decides which
 * of the hide, cancel and barcode buttons show, each wired to a RideActionListener with its own
 * code. onResume hides the activity's bottom navigation and onStop shows it again, so the two must
 * stay matched.
 */
package app.ride;

import com.google.android.gms.maps.GoogleMap;

import logging.Log2;

import app.selnonor.state.StateUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.currentride.RouteMapSetup;
import app.model.GeoPoint;
import app.screens.NavigationClickListener;
import app.session.AppSession;
import app.trip.Ride;

import panel.Panel;

import java.util.Locale;

public class RideFragment extends Fragment implements Panel {

    /**
     * onViewCreated reads this trip's fields directly, so the arguments must carry a Ride under
     * tripInfo.
     */
    public Ride trip;
    public GoogleMap helper;
    public TextView pickupDropoffType;
    public TextView pickupDropoffTime;
    public SupportMapFragment mapFragment;
    public Button barcodeButton;
    public Button cancelButton;
    /**
     * isActive permits the cancel button and hideable adds the hide button; both are false when
     * absent or when there are no arguments.
     */
    public boolean isActive;
    public boolean hideable;
    public Button hideButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
	super.onCreateView(inflater, container, savedInstanceState);

	// Without arguments, the fields keep their defaults: trip is null and both flags are false.
	if (getArguments() != null)
	{
	    trip = (Ride) getArguments().getSerializable("tripInfo");
	    isActive = getArguments().getBoolean("isActive", false);
	    hideable = getArguments().getBoolean("hideable", false);
	}

	return inflater.inflate(R.layout.c_ride, container, false);
    }

    @Override
    public void onResume()
    {
	Log2.log("RIDE_SCREEN", "onResume activate()");
	super.onResume();

	// The bottom navigation is hidden while the ride screen is in front; onStop restores it.
	SelnoNorActivity.instance.setBottomNavVisible(false);
    }

    @Override
    public void onStop()
    {
	super.onStop();

	SelnoNorActivity.instance.setBottomNavVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
	super.onViewCreated(view, savedInstanceState);

	TextView statusTitle = (TextView) view.findViewById(R.id.current_status);
	TextView statusText = (TextView) view.findViewById(R.id.current_status_message);
	StringBuilder sb = new StringBuilder();
	StateUtils.appendResourceString(SelnoNorActivity.instance, R.string.order_id, sb, ": ");
	sb.append(trip.rideId);
	statusTitle.setText(sb.toString());

	sb = new StringBuilder();
	StateUtils.appendResourceString(SelnoNorActivity.instance, R.string.ride_status, sb, ": ");
	String statusTextS = null;
	// The first matching test wins: inactive reads cancelled, then not approved, then finished or
	// missed reads done, then boarded, alighting, boarding, coming, and last assigned or
	// unassigned. For example, an active, approved ride with both boarded and coming set reads
	// boarded.
	if (!trip.status.active)
	    statusTextS = SelnoNorActivity.instance.getString(R.string.cancalledString);
	else if (!trip.approved)
	    statusTextS = SelnoNorActivity.instance.getString(R.string.ride_not_approved);
	else if (!trip.status.active)
	    statusTextS = SelnoNorActivity.instance.getString(R.string.cancalledString);
	else if (trip.status.finished || trip.status.missed)
	    statusTextS = SelnoNorActivity.instance.getString(R.string.doneString);
	else if (trip.status.boarded)
	    statusTextS = SelnoNorActivity.instance.getString(R.string.boardedString);
	else if (trip.status.alighting)
	    statusTextS = SelnoNorActivity.instance.getString(R.string.alightingString);
	else if (trip.status.boarding)
	    statusTextS = SelnoNorActivity.instance.getString(R.string.boardingString);
	else if (trip.status.coming)
	    statusTextS = SelnoNorActivity.instance.getString(R.string.comingString);
	else
	{
	    int i2 = trip.status.assigned ? R.string.assignedString : R.string.unassignedString;
	    statusTextS = SelnoNorActivity.instance.getString(i2);
	}
	sb.append(statusTextS);
	statusText.setText(sb.toString());

	if (hideable)
	{
	    hideButton = (Button) view.findViewById(R.id.rideHide);
	    hideButton.setVisibility(View.VISIBLE);
	    hideButton.setOnClickListener(new RideActionListener(this, 0));
	}

	barcodeButton = (Button) view.findViewById(R.id.rideBarcode);
	cancelButton = (Button) view.findViewById(R.id.rideCancel);
	ImageButton backBtn = (ImageButton) view.findViewById(R.id.current_back);
	backBtn.setOnClickListener(new NavigationClickListener(20));
	pickupDropoffType = (TextView) view.findViewById(R.id.currentPickupDropoffType);
	pickupDropoffTime = (TextView) view.findViewById(R.id.currentPickupDropoffTime);
	if (trip != null)
	{
	    String textType = "";
	    // The direction code picks the label. OA, OB and DB have their own strings, and any other
	    // value, null included, gets the dropoff-after label. A colon is appended, and the time
	    // beside it comes from trip.getDisplayTime.
	    if ("OA".equals(trip.direction))
	    {
		textType = SelnoNorActivity.instance.getString(R.string.pickupAfterString) + ":";
	    }
	    else if ("OB".equals(trip.direction))
	    {
		textType = SelnoNorActivity.instance.getString(R.string.pickupBeforeString) + ":";
	    }
	    else if ("DB".equals(trip.direction))
	    {
		textType = SelnoNorActivity.instance.getString(R.string.dropoffBeforeString) + ":";
	    }
	    else
	    {
		textType = SelnoNorActivity.instance.getString(R.string.dropoffAfterString) + ":";
	    }
	    pickupDropoffType.setText(textType);
	    pickupDropoffTime.setText(trip.getDisplayTime());
	}

	final View onFootLayout = view.findViewById(R.id.currentOnFootBg);
	final ImageView onFootImageView = (ImageView) view.findViewById(R.id.currentOnFootIcon);
	final TextView onFootTextView = (TextView) view.findViewById(R.id.currentOnFootCount);

	final View wheelchairLayout = view.findViewById(R.id.currentWheelchairBg);
	final ImageView wheelchairImageView = (ImageView) view.findViewById(R.id.currentWheelchairIcon);
	final TextView wheelchairTextView = (TextView) view.findViewById(R.id.currentWheechairCount);

	final View escortLayout = view.findViewById(R.id.currentEscortBg);
	final ImageView escortImageView = (ImageView) view.findViewById(R.id.currentEscortIcon);
	final TextView escortTextView = (TextView) view.findViewById(R.id.currentEscortCount);

	// All three count groups start hidden, so a null trip leaves them hidden; each group is shown
	// only when its count is above zero.
	onFootLayout.setVisibility(View.GONE);
	onFootImageView.setVisibility(View.GONE);
	onFootTextView.setVisibility(View.GONE);

	wheelchairLayout.setVisibility(View.GONE);
	wheelchairImageView.setVisibility(View.GONE);
	wheelchairTextView.setVisibility(View.GONE);

	escortLayout.setVisibility(View.GONE);
	escortImageView.setVisibility(View.GONE);
	escortTextView.setVisibility(View.GONE);

	if (trip != null)
	{
	    Locale locale = Locale.getDefault();

	    // Counts are formatted in the default locale. A count of 0 is still written, but its group
	    // stays hidden.
	    String onFootCount = String.format(locale, "%d", trip.getOnFootCount());
	    String wheelchairCount = String.format(locale, "%d", trip.wheelchairCount);
	    String escortCount = String.format(locale, "%d", trip.escortCount);

	    onFootTextView.setText(onFootCount);
	    wheelchairTextView.setText(wheelchairCount);
	    escortTextView.setText(escortCount);

	    if (trip.getOnFootCount() > 0)
	    {
		onFootLayout.setVisibility(View.VISIBLE);
		onFootImageView.setVisibility(View.VISIBLE);
		onFootTextView.setVisibility(View.VISIBLE);
	    }

	    if (trip.wheelchairCount > 0)
	    {
		wheelchairLayout.setVisibility(View.VISIBLE);
		wheelchairImageView.setVisibility(View.VISIBLE);
		wheelchairTextView.setVisibility(View.VISIBLE);
	    }

	    if (trip.escortCount > 0)
	    {
		escortLayout.setVisibility(View.VISIBLE);
		escortImageView.setVisibility(View.VISIBLE);
		escortTextView.setVisibility(View.VISIBLE);
	    }
	}

	FrameLayout bottomSheet = (FrameLayout) view.findViewById(R.id.current_bottomsheet);
	BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
	// 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
	bottomSheetBehavior.setState(3);

	// Both endpoints are read before the map exists and are passed, with this fragment, to
	// RouteMapSetup, which receives the GoogleMap when getMapAsync delivers it.
	GeoPoint fromLocation = trip.fromLocation.getPoint();
	GeoPoint toLocation = trip.toLocation.getPoint();

	mapFragment = new SupportMapFragment();

	// The map is added through this fragment's child fragment manager into R.id.current_map, so it
	// lives and is restored with this fragment's own view.
	FragmentManager fragmentManager = getChildFragmentManager();
	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	// opcmd 1 adds the map fragment into its container
	fragmentTransaction.add(R.id.current_map, mapFragment, null);
	// commitAllowingStateLoss lets the add go through even after this fragment's state was saved,
	// though such an add can be lost on restore.
	fragmentTransaction.commitAllowingStateLoss();

	mapFragment.getMapAsync(new RouteMapSetup(this, fromLocation, toLocation, 1));

	// Cancel is offered only for an active ride with self-serve enabled; otherwise GONE removes
	// the button from the layout.
	if (isActive)
	{
	    if (!AppSession.isSelfServeEnabled())
		cancelButton.setVisibility(View.GONE);
	    else
		cancelButton.setOnClickListener(new RideActionListener(this, 1));
	}
	else
	{
	    cancelButton.setVisibility(View.GONE);
	}

	// The barcode button turns INVISIBLE, keeping its space, for an unapproved, inactive, finished
	// or missed ride. Finished or missed also removes cancel, even if it was wired above.
	if (!trip.approved || !trip.status.active)
	    barcodeButton.setVisibility(View.INVISIBLE);

	if (!trip.status.active)
	    barcodeButton.setVisibility(View.INVISIBLE);

	if (trip.status.finished || trip.status.missed)
	{
	    barcodeButton.setVisibility(View.INVISIBLE);
	    cancelButton.setVisibility(View.GONE);
	}

	// The listener is set whatever the visibility; code 2 reaches the barcode branch of
	// RideActionListener.
	barcodeButton.setOnClickListener(new RideActionListener(this, 2));

	// When AppSession.isPara is set, payment type and coverage lines appear, each made visible
	// only when its value is non-null.
	if (AppSession.isPara)
	{
	    TextView riderPaymentTypeText = (TextView) view.findViewById(R.id.rideInfoPaymentType);
	    TextView riderAccountProgramText = (TextView) view.findViewById(R.id.rideInfoAccountProgram);

	    if (trip.paymentType != null)
	    {
		riderPaymentTypeText.setVisibility(View.VISIBLE);
		riderPaymentTypeText.setText(getString(R.string.payment_type) + ": " + trip.paymentType);
	    }
	    if (trip.accountProgram != null)
	    {
		riderAccountProgramText.setVisibility(View.VISIBLE);
		sb = new StringBuilder();
		StateUtils.appendResourceString(SelnoNorActivity.instance, R.string.third_party_coverage, sb, ": ");
		sb.append(trip.accountProgram);
		riderAccountProgramText.setText(sb.toString());
	    }
	}
    }

    @Override
    public int getPanelId()
    {
	// Fixed id that this screen reports through the Panel interface.
	return 10;
    }

    @Override
    public String getTitle()
    {
	return "Ride";
    }

    @Override
    public void onActivated(SelnoNorActivity activity)
    {
    }

    @Override
    public boolean isFullScreen()
    {
	// Always full screen, consistent with the bottom navigation being hidden in onResume.
	return true;
    }
}
