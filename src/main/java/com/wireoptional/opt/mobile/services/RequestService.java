package com.wireoptional.opt.mobile.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import app.http.RequestQueue;
import app.request.BaseRequest;

import binder.RequestServiceBinder;

/**
 * Bound service that owns the request queue thread. Requests handed to it are stored by the queue,
 * which sends them while the service runs and the device has a network connection.
 */
public class RequestService extends Service {
    public RequestQueue queue;
    public boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared in onDestroy, which makes isActive false and stops sending.
        running = true;
        queue = new RequestQueue(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder for each bind, each one wrapping this service.
        return new RequestServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    /** The queue sends only while this is true. */
    public boolean isActive() {
        return running && isConnected();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, hence the null test.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void sendRequest(BaseRequest request) {
        queue.enqueue(request);
    }

    public static void addRequest(BaseRequest request) {
        // Needs RequestQueue.service to be set; before that it throws NullPointerException.
        RequestQueue.service.sendRequest(request);
    }
}
