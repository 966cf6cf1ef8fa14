/*
 * Parses one of three list shapes into three untyped slots, with the int argument picking the
 * shape: 1 reads a day service-area stops delta, 2 reads stop arrival info, and any other value
 * reads a day service-area POI delta. Both delta shapes hold a service area, an AccountSettings
 * value and a ServiceAreaPoiDeltaSet built in the matching mode; the arrival shape holds three
 * DateTimeInfo values. Nested parse failures become null fields, but a wrong outer header lets
 * getList's failure escape the constructor.
 */
package app.rider.model;

import app.odt.trip.ServiceAreaInfo;

import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

import app.account.AccountSettings;

import app.barcode.BarcodeEncoder;

import logging.Log2;

public final class ServiceAreaStopsDeltaInfo extends BarcodeEncoder {
    /**
     * The object kind in these three fields depends on the mode, so readers must know which mode
     * built the instance before casting.
     */
    public final BarcodeEncoder first;
    public final BarcodeEncoder second;
    public final BarcodeEncoder third;

    public ServiceAreaStopsDeltaInfo(Node node, int i) {
        super(0);
        switch (i) {
            case 1: {
                SexpList list = BarcodeEncoder.getList(node, Symbol.selnoNorDayServiceAreaStopsDelta);
                this.first = ServiceAreaInfo.parse(list.getNode(1));
                this.second = AccountSettings.parse(list.getNode(2));
                Node node2 = list.getNode(3);
                ServiceAreaPoiDeltaSet serviceAreaPoiDeltaSet;
                try {
                    // Mode 1 is passed on for the stops delta; a failure inside the set is logged
                    // and stored as null, so the service area and settings survive.
                    serviceAreaPoiDeltaSet = new ServiceAreaPoiDeltaSet(node2, 1);
                } catch (Throwable th) {
                    Log2.error("SelnoNorServiceAreaStopsDeltaInfo", th);
                    serviceAreaPoiDeltaSet = null;
                }
                this.third = serviceAreaPoiDeltaSet;
                return;
            }
            case 2: {
                SexpList list3 = BarcodeEncoder.getList(node, Symbol.selnoNorStopArrivalInfo);
                // A list holding only its header, so a size of one or less, is treated as no
                // arrival data and all three fields are null.
                if (list3.items.size() > 1) {
                    // Slots 1 to 3 become first, second and third; each one is null on its own if
                    // its DateTimeInfo parse fails.
                    this.first = DateTimeInfo.parse(list3.getNode(1));
                    this.second = DateTimeInfo.parse(list3.getNode(2));
                    this.third = DateTimeInfo.parse(list3.getNode(3));
                    DateTimeInfo.parse(list3.getNode(4));
                    list3.hasValueAt(5);
                } else {
                    this.first = null;
                    this.second = null;
                    this.third = null;
                }
                return;
            }
            default: {
                SexpList list2 = BarcodeEncoder.getList(node, Symbol.selnoNorDayServiceAreaPoisDelta);
                this.first = ServiceAreaInfo.parse(list2.getNode(1));
                this.second = AccountSettings.parse(list2.getNode(2));
                Node node3 = list2.getNode(3);
                ServiceAreaPoiDeltaSet serviceAreaPoiDeltaSet2;
                try {
                    // Mode 0 is used here for the POI delta, unlike the mode 1 used for stops.
                    serviceAreaPoiDeltaSet2 = new ServiceAreaPoiDeltaSet(node3, 0);
                } catch (Throwable th2) {
                    Log2.error("SelnoNorServiceAreaStopsDeltaInfo", th2);
                    serviceAreaPoiDeltaSet2 = null;
                }
                this.third = serviceAreaPoiDeltaSet2;
                return;
            }
        }
    }
}
