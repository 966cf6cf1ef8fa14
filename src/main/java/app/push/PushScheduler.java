package app.push;

import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import app.lorrenia.TransitEndpoint;
import app.session.AppSession;

import callback.ClientCallback;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import logging.Log2;

/**
 * Push notifications
 */
public final class PushScheduler implements Runnable {

	/**
	 * Shared static reference; it is set to null on close, on stop and on sign-out so getInstance
	 * can rebuild it.
	 */
	public static PushScheduler instance = null;

	/**
	 * Guards messageQueue between callers of sendMessage and the send loop.
	 */
	public final Semaphore accessLock = new Semaphore(1, true);
	/**
	 * Used as a signal, not a lock: each release wakes one pass of run, and permits pile up when
	 * released more than once.
	 */
	public final Semaphore sendLock = new Semaphore(1, true);
	public final ArrayList<String> messageQueue = new ArrayList<>();
	public final ClientCallback clientListener;
	public PushClient client;

	/**
	 * Runs the ping task every minute
	 */
	public final static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(5);

	static {
		// First ping fires right away when the class loads, then every 60 seconds.
		scheduler.scheduleAtFixedRate(new PushTimeoutTask(), 0, 60, TimeUnit.SECONDS);
	}

	/* constructor */
	public PushScheduler() {
		clientListener = new ClientCallback() {

			@Override
			public void onOpen() {
				Log2.log("PUSH", "WebSocket is open to the server. Let's send some messages.\n");
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				Log2.log("PUSH", "WebSocket is closed from the server. Reconnect ...\n");
				// Lets run exit on its next wake-up; sendLock is released here so the loop
				// wakes up and exits.
				closed = true;
				PushScheduler.instance = null;
				sendLock.release();
			}

			@Override
			public void onMessage( String message ) {
				Log2.log("PUSH", "Client Callback received a message from the server [" + message + "]");
				app.http.ResponseHandler.handleResult(app.sexp.Message2.parse(message));
			}
		};

		final TransitEndpoint transitEndpoint = AppSession.getTransitEndpoint();
		if (transitEndpoint == null) {
			Log2.log("PUSH", "No transit has been set up");
		}
		else {
			final int port = transitEndpoint.port;
			// Any scheme other than "http" maps to "wss".
			String wsPrefix = (transitEndpoint.scheme.equals("http"))? "ws" : "wss";
			String transitAddr = wsPrefix + "://" + transitEndpoint.host;

			if ((transitEndpoint.scheme.equals("http") && port != 80)
					|| (transitEndpoint.scheme.equals("https") && port != 443)) {
				transitAddr = transitAddr + ":" + port;
			}

			String pathPrefix = AppSession.getTransitEndpoint() == null? "" : AppSession.getTransitEndpoint().pathPrefix;
			// A non-empty prefix gets a leading slash, so "api" becomes "/api/parcel/selnonor".
			pathPrefix = pathPrefix.equals("") ? pathPrefix : "/" + ((AppSession.getTransitEndpoint() == null) ? "" : AppSession.getTransitEndpoint().pathPrefix);
			String urlString = transitAddr + pathPrefix + "/parcel/selnonor";
			Log2.log("PUSH", "The URL is ["+urlString+"]");

			try {
				connect(urlString);
			}
			catch (URISyntaxException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Stop the process
	 */
	public static synchronized void stop() {
		PushScheduler instance = PushScheduler.instance;
		if (instance != null) {
			// Only an open connection is closed and cleared; otherwise the instance stays in
			// place.
			if (instance.client != null && instance.client.isOpen()) {
				// Messages still queued (the deregistration) go out before the close frame.
				instance.accessLock.acquireUninterruptibly();
				while (!instance.messageQueue.isEmpty()) instance.client.send(instance.messageQueue.remove(0));
				instance.accessLock.release();
				instance.client.close();
				instance.client = null;
				PushScheduler.instance = null;
			}
		}
	}

	/**
	 * Create the instance if needed and start the process.
	 */
	public static PushScheduler getInstance() {
		Log2.log("PUSH", "Getting an instance");
		// Without a signed session this returns null, and callers have to handle that.
		if (instance == null) {
			if (AppSession.isSigned()) {
				instance = new PushScheduler();
				// Each new instance runs its own send loop thread.
				new Thread(instance).start();
			}
		}
		return instance;
	}

	/**
	 * Place a message into the queue that will be sent to the server
	 */
	public void send(final String msg) { sendMessage(msg); }

	public void sendMessage(final String msg) {
		Log2.log("PUSH", "SENDING TO SERVER");
		accessLock.acquireUninterruptibly();
		messageQueue.add(msg);
		accessLock.release();
		Log2.log("PUSH", "Signal from sendMessage");
		// Wakes the send loop even if no connection is open, in which case the message stays
		// queued.
		sendLock.release();
	}

	public void connect(String url) throws URISyntaxException {
		HashMap<String, String> params = new HashMap<>();
		// Header names are matched case-insensitively by PushClient.
		params.put("X-token", AppSession.getAccountName());
		params.put("X-Client-Type", "Android");
		client = new PushClient(new URI(url), params, clientListener);
		Log2.log("PUSH", "Created a client");
		if (client != null) {
			Log2.log("PUSH", "Connect!");
			client.connect();
		}
	}

	@Override
	public void run() {
		long minute = System.currentTimeMillis();

		while (true) {

			// Wait for a signal, then check if there are messages to be sent to the server.
			sendLock.acquireUninterruptibly();
			Log2.log("PUSH", "Acquired transmission semaphore");

			if (closed) {
				Log2.log("PUSH", "Done with the thread");
				break;
			}

			long now = System.currentTimeMillis();
			// Passes are spaced at least two seconds apart, sleeping a second at a time.
			while (now-minute < 2000) { // at least two seconds since the last pass
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// ignore
				}
				now = System.currentTimeMillis();
			}
			minute = now;

			// When not open, queued messages are kept for a later pass.
			if (client != null && client.isOpen()) {
				Log2.log("PUSH", "WebSocket client is open");
				accessLock.acquireUninterruptibly();
				Log2.log("PUSH", "Got the access semaphore");

				// Grab all the queued messages (if any) and send them to the server.
				final ArrayList<String> messages = messageQueue;
				Log2.log("PUSH", "There are ["+messages.size()+"] messages in the message queue");
				while (! messages.isEmpty()) {
					String message = messages.remove(0);
					Log2.log("PUSH", "Sending a message to the server");
					// A null entry stops the loop with accessLock still held.
					// Each message goes out as its own frame, UTF-8 encoded.
					client.send(message);
				}
				Log2.log("PUSH", "Done sending messages");

				accessLock.release();
			}
			else {
				Log2.log("PUSH", "Not open. Leaving");
			}
		}
	}

	/**
	 * Checked only after each wake-up from sendLock.
	 */
	public boolean closed = false;
}
