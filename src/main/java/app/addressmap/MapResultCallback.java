/*
 * Handles server replies for the address map in one of two modes. In mode 0, a NoticeResult stores
 * fragment.selectedAddress as the trip's origin or destination in the global time settings and
 * closes the screen. Any other result shows the address_not_in_sa message instead. Other modes
 * take a ScheduleResult and draw each fence entry as a filled polygon with holes on fragment.map.
 * They then fit the camera to the outer points and hand over to moveMapToSelection. Any other
 * result type is ignored in those modes.
 */
package app.addressmap;

import logging.Log2;

import app.result.NoticeResult;
import app.result.Result;
import app.result.ScheduleResult;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;

import app.fence.FenceRing;
import app.fence.InsideFenceInfo;

import app.model.GeoPoint;

import app.trip.RideTimeOptions;

import app.session.GlobalState;

import app.request.ResponseCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class MapResultCallback implements ResponseCallback
{
    public final int mode;
    public final AddressMapFragment fragment;

    public MapResultCallback (AddressMapFragment fragmentParam, int mode)
    {
        this.mode = mode;
        this.fragment = fragmentParam;
    }

    @Override
    public final void onResult(Result result)
    {
        switch (mode)
        {
            case 0:
            {
                if (result instanceof NoticeResult)
                {
                    RideTimeOptions timeOptions = GlobalState.getTimeSettings();
                    // isPickup carries StopTypeSheet's flag, which is true while the dropoff is chosen.
                    if(!fragment.isPickup)
                    {
                        timeOptions.fromLocation = fragment.selectedAddress;
                        timeOptions.fromTolerance = null;
                    }
                    else
                    {
                        timeOptions.toLocation = fragment.selectedAddress;
                        timeOptions.toTolerance = null;
                    }

                    // The screen closes only after the settings hold the new location.
                    SelnoNorActivity.instance.onBackPressed();
                    return;

                }
                else
                {
                    Log2.showMessage(SelnoNorActivity.instance.getString(R.string.address_not_in_sa));
                    return;
                }
            }
            default:
            {
                if (result instanceof ScheduleResult)
                {
                    // Gathers the outer-ring points of every entry to frame the camera afterwards;
                    // for example, entries of 5 and 3 points give 8.
                    ArrayList listOfGeoPoints = new ArrayList();
                    ArrayList listOfInsideFences = (ArrayList)((ScheduleResult) result).trip.items;
                    if(!listOfInsideFences.isEmpty())
                    {
                        for(int i = 0; i < listOfInsideFences.size(); i++)
                        {
                            listOfGeoPoints.addAll(((InsideFenceInfo) listOfInsideFences.get(i)).points);
                            PolygonOptions polygonOptions = new PolygonOptions();
                            // A fresh PolygonOptions is stored on the fragment for each entry
                            // before addPolygonPoints, because that method writes into the
                            // fragment's field. Reusing the previous one would merge rings from
                            // different entries.
                            fragment.polygonOptions = polygonOptions;
                            polygonOptions.strokeWidth(0.0F);
                            polygonOptions.fillColor(fragment.getResources().getColor(R.color.geo_blue));
                            fragment.addPolygonPoints(((InsideFenceInfo) listOfInsideFences.get(i)).points, true);
                            if (!((ArrayList)((InsideFenceInfo) listOfInsideFences.get(i)).fences).isEmpty())
                            {
                                for(int j = 0; j < ((ArrayList)((InsideFenceInfo) listOfInsideFences.get(i)).fences).size(); j++)
                                {
                                    // Each ring in the entry's fences list is added as a hole cut
                                    // out of its outer area.
                                    fragment.addPolygonPoints(((ArrayList<FenceRing>)((InsideFenceInfo)listOfInsideFences.get(i)).fences).get(j).points, false);
                                }
                            }

                            fragment.map.addPolygon(fragment.polygonOptions);
                        }

                        // LatLngBounds.Builder.build throws IllegalStateException when nothing was
                        // included, so at least one entry must have outer points.
                        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
                        Iterator it = listOfGeoPoints.iterator();

                        while(it.hasNext())
                        {
                            GeoPoint geoPoint =(GeoPoint)it.next();
                            latLngBoundsBuilder.include(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()));
                        }

                        CameraUpdate latLngBounds = CameraUpdateFactory.newLatLng(latLngBoundsBuilder.build().getCenter());
                        fragment.map.moveCamera(latLngBounds);
                        // The camera first centers on the points, then fits all of them with 24
                        // pixels of padding.
                        fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 24));
                        // This moves the camera again to the selected address or current location
                        // at zoom 16, so the fence framing remains only when both are null.
                        fragment.moveMapToSelection();
                        return;
                    }
                    else
                    {
                        fragment.moveMapToSelection();
                        return;
                    }
                }

                return;
            }
        }
    }
}
