package com.wireoptional.opt.mobile.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.http.RequestQueue;

/**
 * Wakes the request queue when the connection changes, so requests held while offline go out once
 * the network is back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RequestQueue queue = RequestQueue.instance;
        // Does nothing while still offline, or while the queue or the service is not up yet.
        if (queue != null && RequestQueue.service != null && RequestQueue.service.isConnected()) {
            // Releasing a permit wakes the queue thread to try sending again.
            queue.releasePermit();
        }
    }
}
