/*
 * Dispatches clicks from several screens by an action code, casting the two stored objects to the
 * types that action expects. The map-selection actions write the chosen place, and usually its
 * tolerance, into the shared trip settings returned by GlobalState.getTimeSettings(), then go
 * back. The login, schedule and address actions instead build a request and pass it with a
 * callback that handles the reply. Because source and target are plain Objects, a listener built
 * with the wrong pair for its code fails with a ClassCastException only when it is clicked.
 */
package app.screens;

import org.joda.time.DurationField;
import org.joda.time.Chronology;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.q_2;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wireoptional.opt.mobile.services.RequestService;

import anim.AnimationHelper;
import app.common.ClientCallback;
import app.cancel.DismissListener;
import app.dialogs.ChoiceDialog;
import logging.Log2;
import app.addressmap.AddressMapFragment;
import app.addressmap.MapResultCallback;
import app.favourites.FavouritesAdapter;
import app.gtfs.ScheduleEntry;
import app.model.TimeOfDay;
import app.lorrenia.NamedLocationInfo;
import app.lorrenia.TransitEndpoint;
import app.selnonor.state.AuthRequest;
import app.selnonor.state.LocationRequest;
import app.selnonor.state.ServiceRequest;
import app.recent.RecentMapFragment;
import app.ride.model.RideStopDetail;
import app.ride.model.RideStopNamed;
import app.ride.model.RideStopWithFlag;
import app.rider.model.ServiceAreaPoi;
import app.rider.model.TransitStopInfoRecord;
import app.session.AppSession;
import app.session.GlobalState;
import app.quaratra.TransitStopMapFragment;
import app.trip.LocationTokenSource;
import app.trip.RideTimeOptions;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.base.BaseDateTime;
import app.poi.PoiMapFragment;
import app.prefs.PrefsHelper;
import app.sheet.AddTransitSheet;
import addresses.PossibleAddressViewHolder;
import app.map.MapFragment;
import app.map.SearchResultCallback;
import transfer.StopTimeItem;
import transfer.TransferMapFragment;

/**
 * Click listener shared by several screens.
 **/
public final class ScreenActionListener implements View.OnClickListener {
  /**
   * Selects the branch; any code outside 0 to 7 is treated as the transit-stop action.
   */
  public final int action;
  /**
   * What these hold depends on the action: usually a fragment and the activity, but action 0 takes
   * a View as target, action 3 an adapter and a view holder, and action 4 a Button.
   */
  public final Object source, target;

  public ScreenActionListener(final Object source, final int action, final Object target) {
    this.action = action;
    this.source = source;
    this.target = target;
  }

  @Override
  public void onClick(final View view) {
    switch(this.action) {
      case 5: { // (TRANSFER) Selecting a transfer stop time
        final TransferMapFragment fragment = (TransferMapFragment)this.source;
        final SelnoNorActivity activity = (SelnoNorActivity)this.target;

        // The transfer selection is kept in GlobalState.mapStyle as a pair: first is the chosen
        // StopTimeItem, second is the LocalDate it belongs to.
        final ClientCallback selection = GlobalState.mapStyle;
        final StopTimeItem stopItem = (StopTimeItem)selection.first;
        // With no stop time picked, the click does nothing and the map stays open.
        if (stopItem != null ) {
          final ScheduleEntry entry = stopItem.stopTime;
          final TimeOfDay time = stopItem.label;
          // A stop time that already lies in the past cannot be chosen
          if (GlobalState.getTimeSettings().date != null) {
              // The stop's hour and minute are placed on the trip date here, or on today in the
              // branch below, using the default time zone; for example, 08:15 today is rejected
              // when the clock reads 09:00.
              final BaseDateTime requested = GlobalState.getTimeSettings().date.toDateTime(new LocalTime(time.hour, time.minute));
              final long currentTimeMillis = System.currentTimeMillis();
              if (requested.getMillis() < currentTimeMillis) {
                  SelnoNorActivity.showMessage(SelnoNorActivity.instance.getString(R.string.time_in_past));
                  return;
              }
          } else {
              final BaseDateTime requested = new LocalDate().toDateTime(new LocalTime(time.hour, time.minute));
              final long currentTimeMillis = System.currentTimeMillis();
              if (requested.getMillis() < currentTimeMillis) {
                  SelnoNorActivity.showMessage(SelnoNorActivity.instance.getString(R.string.time_in_past));
                  return;
              }
          }
          // The date stored with the selection, not the trip date checked above, becomes the trip
          // date; it falls back to today when it is absent.
          LocalDate date = (LocalDate)selection.second;
          if (date == null) {
              date = new LocalDate();
          }
          // A transfer chosen as the destination clears an origin that is also a schedule entry;
          // the else branch does the reverse for the destination.
          if (fragment.isToTransfer) {
              final RideTimeOptions tripTimeOptions = GlobalState.getTimeSettings();
              tripTimeOptions.toLocation = entry;
              if (tripTimeOptions.fromLocation instanceof ScheduleEntry) {
                  tripTimeOptions.fromLocation = null;
              }
              tripTimeOptions.asap = false;
              tripTimeOptions.date = date;
              tripTimeOptions.pickUp = false;
              final TimeOfDay time2 = entry.getTime();
              LocalTime endTime = new LocalTime(time2.hour, time2.minute);
              // The drop-off time is moved earlier by the buffer: a stop at 10:30 with a 5-minute
              // buffer gives 10:25, and a zero buffer keeps 10:30.
              final int bufferMinutes = GlobalState.getTimeSettings().bufferMinutes;
              if (bufferMinutes != 0) {
                  endTime = endTime.minusMinutes(bufferMinutes);
              }
              tripTimeOptions.time = endTime;
          }
          else {
              final RideTimeOptions tripTimeOptions2 = GlobalState.getTimeSettings();
              tripTimeOptions2.fromLocation = entry;
              if (tripTimeOptions2.toLocation instanceof ScheduleEntry) {
                  tripTimeOptions2.toLocation = null;
              }
              tripTimeOptions2.asap = false;
              tripTimeOptions2.date = date;
              tripTimeOptions2.pickUp = true;
              final TimeOfDay time3 = entry.getTime();
              // The pickup time is the stop time plus the buffer: 10:30 with 5 minutes gives
              // 10:35. LocalTime wraps at midnight, so 23:58 plus 5 gives 00:03 while the date
              // stays unchanged.
              tripTimeOptions2.time = new LocalTime(time3.hour, time3.minute).plusMinutes(GlobalState.getTimeSettings().bufferMinutes);
              final LocationTokenSource locationInfo = GlobalState.getTimeSettings().fromLocation;
              Log2.debug("!@#$", locationInfo != null ? locationInfo.getName() : "");
          }
          // Back navigation happens only after a valid selection has been written; the early
          // returns above keep the map open.
          activity.onBackPressed();
        }
        break;
      }
      case 6: { // (POI) Selecting a POI on map
        final PoiMapFragment fragment2 = (PoiMapFragment)this.source;
        final SelnoNorActivity activity2 = (SelnoNorActivity)this.target;
        SelnoNorActivity.instance.hideKeyboard();
        if (fragment2.selectedMarker != null) {
            // pickupMode decides which end of the trip the POI fills, and the POI's order becomes
            // that end's tolerance.
            if (GlobalState.getTimeSettings().pickupMode) {
                final Object token = fragment2.selectedMarker.getTag();
                // A marker whose tag is not a ServiceAreaPoi changes nothing, but the screen still
                // closes.
                if (token instanceof ServiceAreaPoi) {
                    GlobalState.getTimeSettings().fromLocation = (ServiceAreaPoi)token;
                    GlobalState.getTimeSettings().fromTolerance = ((ServiceAreaPoi)token).order;
                }
            } else {
                final Object token2 = fragment2.selectedMarker.getTag();
                if (token2 instanceof ServiceAreaPoi) {
                    GlobalState.getTimeSettings().toLocation = (ServiceAreaPoi)token2;
                    GlobalState.getTimeSettings().toTolerance = ((ServiceAreaPoi)token2).order;
                }
            }
            activity2.onBackPressed();
            break;
        }
        // Reached only when no marker is selected, so the map stays open.
        Log2.toast(SelnoNorActivity.instance.getString(R.string.noValidPoiString));
        break;
      }
      case 7: { // (RECENT) Selecting a recent location on map
        final RecentMapFragment fragment3 = (RecentMapFragment)this.source;
        final SelnoNorActivity activity3 = (SelnoNorActivity)this.target;
        if (fragment3.selectedLocation != null) {
          // When recentLoaded is false the pick fills the origin; when it is true it fills the
          // destination.
          if (!fragment3.recentLoaded) {
              GlobalState.getTimeSettings().fromLocation = fragment3.selectedLocation;
              Log2.info("New_N4_Recent_Map_XXX", "Setting [From] location tolerance");
              // The tolerance comes from the sequence of whichever of the three stop types the
              // location is; any other type updates the location but keeps the previous tolerance.
              if (fragment3.selectedLocation instanceof RideStopDetail) {
                  Log2.info("New_N4_Recent_Map_XXX", "Tolerance set from [OdtAddressLocationInfo]");
                  GlobalState.getTimeSettings().fromTolerance = ((RideStopDetail)fragment3.selectedLocation).sequence;
              } else if (fragment3.selectedLocation instanceof RideStopWithFlag) {
                  Log2.info("New_N4_Recent_Map_XXX", "Tolerance set from [OdtPoiLocationInfo]");
                  GlobalState.getTimeSettings().fromTolerance = ((RideStopWithFlag)fragment3.selectedLocation).sequence;
              } else if (fragment3.selectedLocation instanceof RideStopNamed) {
                  Log2.info("New_N4_Recent_Map_XXX", "Tolerance set from [OdtTransitStopLocationInfo]");
                  GlobalState.getTimeSettings().fromTolerance = ((RideStopNamed)fragment3.selectedLocation).sequence;
              }
          } else {
              GlobalState.getTimeSettings().toLocation = fragment3.selectedLocation;
              Log2.info("New_N4_Recent_Map_XXX", "Setting [To] location tolerance");
              if (fragment3.selectedLocation instanceof RideStopDetail) {
                  Log2.info("New_N4_Recent_Map_XXX", "Tolerance set from [OdtAddressLocationInfo]");
                  GlobalState.getTimeSettings().toTolerance = ((RideStopDetail)fragment3.selectedLocation).sequence;
              } else if (fragment3.selectedLocation instanceof RideStopWithFlag) {
                  Log2.info("New_N4_Recent_Map_XXX", "Tolerance set from [OdtPoiLocationInfo]");
                  GlobalState.getTimeSettings().toTolerance = ((RideStopWithFlag)fragment3.selectedLocation).sequence;
              } else if (fragment3.selectedLocation instanceof RideStopNamed) {
                  Log2.info("New_N4_Recent_Map_XXX", "Tolerance set from [OdtTransitStopLocationInfo]");
                  GlobalState.getTimeSettings().toTolerance = ((RideStopNamed)fragment3.selectedLocation).sequence;
              }
          }
          activity3.onBackPressed();
          break;
        }
        // Shown only when nothing is selected; the screen stays open.
        Log2.toast(activity3.getString(R.string.noLocationChosenString));
        break;
      }
      case 0: { // (LOGIN) Opens a dialog from the logged-out screen
          final LoggedOutFragment loginFragment = ((LoggedOutFragment)this.source);
          final View anchorView = (View)this.target;

          // The listener built from the login fragment and the clicked view is handed to the
          // sheet, which is shown through the activity's support fragment manager.
          q_2 screenTransitionListener = new q_2(loginFragment, anchorView);

          (new AddTransitSheet(screenTransitionListener)).show(SelnoNorActivity.instance.getSupportFragmentManager(), (String)null);
          break;
      }
      case 1: { // (LOGIN) Login button
        final LoggedOutFragment fragment4 = ((LoggedOutFragment)this.source);
        final SelnoNorActivity activity4 = (SelnoNorActivity)this.target;
        // The progress indicator goes on first, so the validation exits below turn it off again.
        SelnoNorActivity.instance.setProgressVisible(true);
        final String username = fragment4.usernameEdit.getText().toString().trim();
        // Unlike the username, the password is not trimmed.
        final String password = fragment4.passwordEdit.getText().toString();
        if (username.equals("open sesame")) {
          // Hidden diagnostics listing the selected transit connection
          final ArrayAdapter<String> adapter = new ArrayAdapter<String>(SelnoNorActivity.instance, 17367043);
          final TransitEndpoint homeSite = AppSession.homeSite;
          // Without a selected transit, only a placeholder line is listed; otherwise the host,
          // port, scheme and built URL are listed.
          if (homeSite == null) {
              adapter.add("No transit");
              adapter.add("Version: OR17_32");
          } else {
              adapter.add("Host: ".concat(homeSite.host));
              adapter.add("Port: " + homeSite.port);
              adapter.add("Protocol: ".concat(homeSite.scheme));
              String url = homeSite.buildUrl();
              adapter.add("URL: " + url);
              adapter.add("Version: OR17_32");
          }
          final String title = activity4.getString(R.string.urlInformationString);
          final String label = activity4.getString(R.string.doneString);
          final AlertDialog.Builder alertDialog = new AlertDialog.Builder(SelnoNorActivity.instance);
          alertDialog.setTitle(title);
          // The list rows and the positive button each get a DismissListener with code 13.
          DismissListener listener = new DismissListener(13);
          alertDialog.setAdapter(adapter, listener);
          listener = new DismissListener(13);
          alertDialog.setPositiveButton(label, listener);
          alertDialog.show();
          break;
        }
        // The transit is checked before the username, so an empty username with no transit
        // selected reports the missing transit.
        if (AppSession.homeSite == null) {
            SelnoNorActivity.instance.setProgressVisible(false);
            Log2.toast(SelnoNorActivity.instance.getString(R.string.pleaseChooseATransitFirstString)).show();
            break;
        }
        // Because the username was trimmed, a whitespace-only entry is rejected here as well; the
        // password is not checked.
        if (username.equals("")) {
          SelnoNorActivity.instance.setProgressVisible(false);
          fragment4.loginErrorText.setVisibility(View.VISIBLE);
          fragment4.loginErrorText.setText(SelnoNorActivity.instance.getString(R.string.errorString));
          break;
        }
        // The previous user's stored preferences are cleared first, and then the new username is
        // written.
        AppSession.clearUserPrefs(SelnoNorActivity.instance);
        final SharedPreferences prefs = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext());
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putString("USERNAME", username);
        edit.apply();
        // The session keeps the username in sessionKey and the password in lastSiteName.
        AppSession.sessionKey = username;
        AppSession.lastSiteName = password;
        Log2.info("[LoggedOut]", "Logging in");
        final RequestService requestService = activity4.requestService;
        // The login is sent only when the request service is bound and connected, and the reply
        // goes to a login-mode LoginCallback that carries the same password.
        if (requestService != null && requestService.isConnected()) {
          activity4.sendRequestWithCallback(new AuthRequest(username, 1, password), new LoginCallback(fragment4, password, activity4));
          break;
        }
        // When offline, the login error text is hidden and an offline message is shown instead.
        SelnoNorActivity.instance.setProgressVisible(false);
        fragment4.loginErrorText.setVisibility(View.INVISIBLE);
        activity4.showMessageRes(R.string.offlineErrorID);
        break;
      }
      case 2: { // (SCHEDULE) Requests service between the chosen locations
        final MapFragment fragment5 = (MapFragment)this.source;
        final SelnoNorActivity activity5 = (SelnoNorActivity)this.target;
        SelnoNorActivity.instance.hideKeyboard();
        // Both a chosen suggestion and a location are required before the request is sent.
        if (!(fragment5.selectedSuggestion != null) || !(fragment5.location != null)) {
          Log2.toast(SelnoNorActivity.instance.getString(R.string.noValidAddressString));
          break;
        }
        // The request combines the trip's service area, the suggestion, the location and the typed
        // address text; a SearchResultCallback in mode 0 handles the reply.
        SelnoNorActivity.instance.sendRequestWithCallback(new ServiceRequest(GlobalState.getTimeSettings().serviceArea, fragment5.selectedSuggestion, fragment5.location, fragment5.addressField.getText().toString()), new SearchResultCallback(fragment5, activity5, 0));
        break;
      }
      case 3: { // handle fav selecting
        FavouritesAdapter favouritesAdapter = (FavouritesAdapter)this.source;
        RecyclerView.ViewHolder viewHolder = (PossibleAddressViewHolder)this.target;

        final ChoiceDialog favoritesFragment = (ChoiceDialog)favouritesAdapter.owner;
        int position = viewHolder.getAdapterPosition();
        // NO_POSITION means the holder is not bound to a row at the moment, for example during a
        // removal, so the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
          break;
        }

        // The row is looked up in the dialog's own list adapter rather than the adapter stored as
        // source, and that adapter's source is read as a List of NamedLocationInfo.
        FavouritesAdapter sourceAdapter = favoritesFragment.listAdapter;

        NamedLocationInfo odtLocationRecord = (NamedLocationInfo)((java.util.List)sourceAdapter.source).get(position);
        // The dialog's listener receives the location and label before the dialog is dismissed.
        favoritesFragment.listener.onAddressChosen(odtLocationRecord.location, odtLocationRecord.label);
        favoritesFragment.dismiss();
        break;
      }
      case 4: { // (ADDRESS) Confirming the selected address
        final AddressMapFragment fragment5x = (AddressMapFragment)this.source;
        // The fade starts before validation, so it plays even when no address is selected.
        AnimationHelper.fadeAnimation((Button)this.target).start();
        SelnoNorActivity.instance.hideKeyboard();
        if (fragment5x.selectedAddress != null) {
            // Sends the address location with the shared time slot and code 3; a MapResultCallback
            // in mode 0 handles the reply.
            SelnoNorActivity.instance.sendRequestWithCallback(
                  new LocationRequest(fragment5x.selectedAddress.location, GlobalState.timeSlot, 3), new MapResultCallback(fragment5x, 0));
          break;
        }
        Log2.toast(SelnoNorActivity.instance.getString(R.string.noValidAddressString));
        break;
      }
      default: { // (TRANSIT STOP) Selecting a transit stop on map
        final TransitStopMapFragment fragment5x2 = (TransitStopMapFragment)this.source;
        final SelnoNorActivity activity5x = (SelnoNorActivity)this.target;
        SelnoNorActivity.instance.hideKeyboard();
        // A missing marker, or a tag that is not a TransitStopInfoRecord, changes nothing, but the
        // screen closes either way.
        if (fragment5x2.selectedMarker != null) {
          final Object token3 = fragment5x2.selectedMarker.getTag();
          if (token3 instanceof TransitStopInfoRecord) {
            // pickupMode chooses between origin and destination, as in the POI action.
            if (GlobalState.getTimeSettings().pickupMode) {
              final TransitStopInfoRecord transitStop = ((TransitStopInfoRecord)token3);
              GlobalState.getTimeSettings().fromLocation = transitStop;
              GlobalState.getTimeSettings().fromTolerance = transitStop.order;
            }
            else {
              final TransitStopInfoRecord transitStop2 = ((TransitStopInfoRecord)token3);
              GlobalState.getTimeSettings().toLocation = transitStop2;
              GlobalState.getTimeSettings().toTolerance = transitStop2.order;
            }
          }
        }
        activity5x.onBackPressed();
        break;
      }
    }
  }
}
