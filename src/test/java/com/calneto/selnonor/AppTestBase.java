package com.calneto.selnonor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.wireoptional.opt.mobile.services.RequestService;

import app.http.RequestQueue;
import app.prefs.PrefsHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stub.server.RideServer;

/**
 * Starts the app as its host would: the stand-in ride server on 127.0.0.1, the bound RequestService,
 * then SelnoNorActivity. Helpers wait while RequestQueue talks to the server on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected RideServer server;
    protected ActivityController<SelnoNorActivity> controller;
    protected SelnoNorActivity activity;

    @Before
    public void startServer() throws Exception {
        // Other test runs on this machine may hold the port for a while: wait until it is free.
        long end = System.currentTimeMillis() + 300000;
        while (server == null) {
            try {
                server = RideServer.start();
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopAll() throws Exception {
        RequestQueue.stopped = true;
        RequestQueue.sendPermit.release();
        if (controller != null) controller.pause().stop().destroy();
        server.close();
    }

    /** The preferences of a rider who chose the local site (and, with a user, signed in before). */
    protected void savedSession(String user, String password) {
        SharedPreferences.Editor e = PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit();
        e.putStringSet("SITES", new HashSet<>(Arrays.asList("LOCAL"))).putString("SITE", "LOCAL");
        if (user != null) {
            server.addAccount(user, password);
            // A session the app saved: StartSessionSubr also stores START_TIME (0 means first launch).
            e.putString("USERNAME", user).putString("PASSWORD", password).putString("TOKEN", user)
                    .putLong("START_TIME", System.currentTimeMillis() - 60000);
        }
        e.commit();
    }

    protected SelnoNorActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SelnoNorActivity.class));
    }

    protected SelnoNorActivity launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        RequestService service = Robolectric.setupService(RequestService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RequestService.class), service.onBind(intent));
        controller = Robolectric.buildActivity(SelnoNorActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Turns the device: the activity is re-created from its saved state, as the platform does. */
    protected void rotate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (RequestQueue answers on its own thread). */
    protected boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected boolean waitForScreen(Class<?> screen) {
        return waitFor(() -> screen.isInstance(shown()));
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }
}
