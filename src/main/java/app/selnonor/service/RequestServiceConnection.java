/*
 * Binds a host to the request service and, on connect, stores the binder's service in the host and
 * sets its bound flag. It then drains the host's queued requests into that service and the host's
 * queued events into the shared request database. The kind field chooses which host type the
 * context is cast to, and both branches run the same steps on their own host's fields. On
 * disconnect the host's service reference is set to null and its bound flag is cleared.
 */
package app.selnonor.service;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.request.BaseRequest;

import binder.RequestServiceBinder;

import com.calneto.selnonor.SelnoNorActivity;
import com.wireoptional.opt.mobile.services.GPSService;

import lifecycle.InitializationListener;

import database.RequestRecord;

import app.http.RequestQueue;

import logging.Log2;

/**
 * One connection class serves two hosts, picked by kind: 0 means the context is an
 * SelnoNorActivity, any other value means it is a GPSService. A mismatched context fails with a
 * ClassCastException on connect.
 */
public final class RequestServiceConnection implements ServiceConnection {
    /**
     * Chooses the host branch in both callbacks; it is fixed at construction.
     */
    public final int kind;
    public final ContextWrapper context;

    public RequestServiceConnection(ContextWrapper context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder iBinder) {

        switch (kind) {
            case 0:
                SelnoNorActivity rActivity = (SelnoNorActivity) context;

                Log2.log("[Activity]", "RequestService connected [" + rActivity.getClass().getName() + "]");
                // The binder must be a RequestServiceBinder; its service field is the object the
                // host keeps for sending.
                RequestServiceBinder binder1 = (RequestServiceBinder) iBinder;
                // The service and bound flag are set before the queues are drained, so the
                // sendRequest calls below go through the service just stored.
                rActivity.requestService = binder1.service;
                rActivity.serviceBound = true;

                // Requests queued while unbound are sent in list order; the isEmpty check only
                // skips an empty loop.
                if (!rActivity.queuedRequests.isEmpty()) {
                    for (BaseRequest request : rActivity.queuedRequests) {
                        rActivity.requestService.sendRequest(request);
                    }
                }
                if (!rActivity.queuedEvents.isEmpty()) {
                    // Queued events go to the static RequestQueue database, not through the bound
                    // service.
                    for (RequestRecord queuedEvent : rActivity.queuedEvents) {
                        RequestQueue.database.addRecord(queuedEvent);
                    }
                }
                if (!rActivity.pendingScreens.isEmpty()) {
                    for (InitializationListener pendingScreen : rActivity.pendingScreens) {
                        // a pending TripChangeNotificationPage only logs that it is initialized
                        Log2.log("TripChangeNotificationPage", "OnInitialized");
                    }
                }
                // Only queuedRequests and queuedEvents are cleared here, so pendingScreens are
                // still present on the next connect.
                rActivity.queuedRequests.clear();
                rActivity.queuedEvents.clear();
                return;

            default:
                // Same sequence as the activity branch, applied to a GPSService host.
                GPSService service2 = (GPSService) context;

                Log2.log("GPSService", "RequestService connected [" + service2.getClass().getName() + "]");
                RequestServiceBinder binder2 = (RequestServiceBinder) iBinder;
                service2.requestService = binder2.service;
                service2.serviceBound = true;

                if (!service2.queuedRequests.isEmpty()) {
                    for (BaseRequest request : service2.queuedRequests) {
                        service2.requestService.sendRequest(request);
                    }
                }
                if (!service2.queuedEvents.isEmpty()) {
                    for (RequestRecord queuedEvent : service2.queuedEvents) {
                        RequestQueue.database.addRecord(queuedEvent);
                    }
                }
                if (!service2.pendingScreens.isEmpty()) {
                    for (InitializationListener pendingScreen : service2.pendingScreens) {
                        // a pending TripChangeNotificationPage only logs that it is initialized
                        Log2.log("TripChangeNotificationPage", "OnInitialized");
                    }
                }
                // The queues are cleared only after both loops, so an exception in sendRequest or
                // addRecord leaves them filled for the next connect.
                service2.queuedRequests.clear();
                service2.queuedEvents.clear();
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the reference and flag are reset; anything left in the queues stays there for the
        // next onServiceConnected.
        switch (kind) {
            case 0:
                Log2.log("[Activity]", "RequestService disconnected");
                SelnoNorActivity activity2 = (SelnoNorActivity) context;
                activity2.requestService = null;
                activity2.serviceBound = false;
                return;
            default:
                Log2.log("GPSService", "RequestService disconnected");
                GPSService service22 = (GPSService) context;
                service22.requestService = null;
                service22.serviceBound = false;
                return;
        }
    }
}
