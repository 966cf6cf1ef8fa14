/*
 * Binds to RequestService as soon as it is created and unbinds when it is destroyed. The
 * connection object receives the result of the bind. The three lists hold requests, events and
 * screens that arrive before the binding completes.
 */
package com.wireoptional.opt.mobile.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.request.BaseRequest;
import app.selnonor.service.RequestServiceConnection;

import database.RequestRecord;

import lifecycle.InitializationListener;

import java.util.ArrayList;

/**
 * Background service that reaches the server through RequestService; work made before the
 * binding completes waits in the queues below.
 */
public class GPSService extends Service {
    public RequestService requestService;
    public boolean serviceBound;
    public final ArrayList<BaseRequest> queuedRequests = new ArrayList<>();
    public final ArrayList<RequestRecord> queuedEvents = new ArrayList<>();
    public final ArrayList<InitializationListener> pendingScreens = new ArrayList<>();
    public final RequestServiceConnection serviceConnection = new RequestServiceConnection(this, 1);

    @Override
    public void onCreate() {
        super.onCreate();
        // BIND_AUTO_CREATE starts RequestService if it is not already running.
        bindService(new Intent(this, RequestService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unbinding only while the flag is true avoids unbindService throwing on a connection that
        // is not registered; the flag is cleared right after.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }
}
