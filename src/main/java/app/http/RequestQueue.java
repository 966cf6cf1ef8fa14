/*
 * Keeps outgoing protocol requests as rows in a SQLite table and sends them from one background
 * thread. That thread sleeps on a fair one-permit semaphore until enqueue, queueLoginRequest or
 * releasePermit hands it a permit. When signed out, each pass works through signup, signup flag,
 * forgotten password and login rows in that order, each sent alone through sendImmediate. When
 * signed in, it sends every queued row together through sendPending. sendRequests posts the text
 * to the home site and reports the outcome as a numeric retryCount, which run hands to StateUtils
 * to choose between resending, stopping for good or moving on. The database, service, scheduler
 * and running instance are static and shared by every instance.
 */
package app.http;

import java.util.regex.Pattern;
import app.lorrenia.RequestBuilder;
import logging.Log2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.lorrenia.TransitEndpoint;
import app.selnonor.service.ScreenNavigator;
import app.selnonor.service.SystemStateRunnable;
import app.selnonor.state.AuthRequest;
import app.selnonor.state.SimpleGetRequest;
import app.selnonor.state.StateUtils;
import app.request.BaseRequest;
import app.session.AppSession;
import app.session.GlobalState;
import app.sexp.HeaderBuilder;
import app.sexp.Message2;
import database.QueuedRequest;
import database.RequestDatabase;
import database.RequestRecord;
import tasks.UiTask;
import app.error.ProtocolException;
import app.value.Symbol;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.wireoptional.opt.mobile.services.RequestService;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs as its own thread; the non-static fields track the timing used for backoff, error waits and
 * pings.
 */
public final class RequestQueue extends Thread {
    /**
     * Base client; sendRequests derives a per-call client from it with newBuilder, so the copies
     * share its connection pool and dispatcher.
     */
    public final OkHttpClient client;
    /**
     * Replaced, after closing the old one, whenever a RequestQueue is constructed; logInfo,
     * logError and clearMessages need it to be non-null.
     */
    public static RequestDatabase database;
    public static RequestService service;
    public static ScheduledThreadPoolExecutor scheduler;
    public static RequestQueue instance;
    /**
     * Fair semaphore starting with one permit, so the first pass of run goes through at once; each
     * release allows one more pass, and releases beyond one accumulate.
     */
    public static final Semaphore sendPermit = new Semaphore(1, true);
    public static final MediaType octetStreamType;
    /**
     * stopped ends run's outer loop; fatalError is set with it on a terminal result and makes
     * restart refuse to bring the thread back.
     */
    public static boolean stopped = false;
    public static boolean fatalError = false;
    /**
     * Time of the last active ping; run pings again only 60 000 ms after it.
     */
    public long lastPingTime = 0L;

    /**
     * Set by the first sendRequests call and not cleared afterwards.
     */
    public Long firstAttemptTime = null;
    /**
     * Start of the latest sendRequests call; sendImmediate and sendPending compare it with the
     * current time to detect back-to-back attempts.
     */
    public long lastAttemptTime;
    /**
     * Incremented by each sendRequests call and reset to 1 once the gap since the last attempt
     * reaches a second; above 50 it chooses the sleep before a quick retry.
     */
    public long backoffCount = 1L;
    /**
     * Zero after a 200 response, otherwise the time of the last failure; run waits until 60 000 ms
     * after it before sending pending rows or pinging.
     */
    public long lastErrorTime = 0L;

    static {
        // An unparseable type leaves the body without a media type
        octetStreamType = MediaType.parse("application/octet-stream");
    }

    /**
     * Opens a fresh request database under the given service and resets the scheduler on every
     * construction, but starts this thread and records it as the instance only when no instance is
     * set; otherwise the caller has to start it, as restart does.
     */
    public RequestQueue(RequestService service) {
        this.client = new OkHttpClient();
        RequestQueue.service = service;
        if (RequestQueue.database != null) {
            RequestQueue.database.close();
        }

        RequestQueue.database = new RequestDatabase(service, "selnoNorRequestQueue", null, 9);
        resetScheduler();
        if (RequestQueue.instance == null) {
            RequestQueue.instance = this;
            this.start();
            Log2.info("RQ", "Created the thread");
            Log2.info("RQ", "Queue Started");
            RequestRecord req_record = new RequestRecord("Key", "Queue Started", System.currentTimeMillis());
            RequestQueue.database.addRecord(req_record);
        }
    }

    /**
     * Stores the request's wire form, sequence number, opcode and service name as one row, then
     * signals the thread.
     */
    public final void enqueue(BaseRequest request) {
        String json = request.parseResponse().toWireForm();
        Symbol name = request.getOpcode();
        String name2 = request.getServiceName();
        long seq = request.sequence;
        RequestDatabase rdb = RequestQueue.database;
        boolean insertOK = true;
        // A login is stored only once and not while signed in; a current trip query only once
        if (name != Symbol.selnoNorLogin || rdb.countRequests(Symbol.selnoNorLogin) <= 0 && !AppSession.isSignedIn) {
            if (name != Symbol.selnoNorGetCurrentTrip || rdb.countRequests(Symbol.selnoNorGetCurrentTrip) <= 0) {
                SQLiteDatabase db = rdb.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("request", json);
                values.put("seq", Long.valueOf(seq));
                values.put("op", name.toWireForm());
                values.put("message", name2);
                // Only login and signup rows are marked immediate.
                values.put("immediate", (name != Symbol.selnoNorLogin && name != Symbol.selnoNorSignup) ? "no" : "yes");
                // SQLiteDatabase.insert returns -1 on failure; in that case no permit is released,
                // so the thread is not woken for this request.
                if (db.insert("request", null, values) == -1L) {
                    Log2.info("DB", "Can't insert a record: [" + json + "] seq = [" + seq + "] name = [" + name + "]");
                    insertOK = false;
                }
            }
        }

        String descr = name2 + ":" + seq;
        // insertOK stays true when a duplicate login or current-trip query is skipped, so a
        // skipped request is still logged as queued and still wakes the thread.
        if (insertOK) {
            logInfo("RQ", "Queued [" + descr + "] message");
            Log2.debug("RQ", "* Signalling after request added: [" + name.name + "]");
            releasePermit();
            return;
        }

        Log2.info("RQ", "Can't insert request, not releasing semaphore");
        logError("RQ", "Error Queueing [" + descr + "] message");
    }

    /**
     * Queues a login built from the stored session key and account id unless a login is already
     * queued while signed in; the thread is signalled even when nothing was inserted or the insert
     * failed.
     */
    public final void queueLoginRequest() {
        RequestDatabase rdb = RequestQueue.database;
        Symbol name = Symbol.selnoNorLogin;

        if (rdb.countRequests(name) <= 0 || !AppSession.isSignedIn) {
            AuthRequest auth_request = new AuthRequest(
                AppSession.sessionKey,
                1,
                AppSession.accountId
            );

            String json = auth_request.parseResponse().toWireForm();
            String name2 = name.toWireForm();
            ContentValues values = new ContentValues();
            values.put("request", json);

            long seq = auth_request.sequence;
            values.put("seq", seq);

            values.put("op", name2);
            values.put("message", "SelnoNorLogin");
            values.put("immediate", "yes");
            if (rdb.getWritableDatabase().insert("request", null, values) == -1)  {
                Log2.info("DB", "Can't insert a background login request seq = [" + seq + "]");
            }
        }

        logInfo("RQ", "Queued background login request");
        Log2.debug("RQ", "* Signalling after background login request added");
        releasePermit();
    }

    /**
     * Writes the message to the log and also to the request database as an Info record with the
     * current time.
     */
    public static void logInfo(String method, String log) {
        Log2.info(method, log);
        RequestRecord req_record = new RequestRecord("Info", log, System.currentTimeMillis());
        RequestQueue.database.addRecord(req_record);
    }

    /**
     * Same as logInfo, but logs at error level and stores an Error record.
     */
    public static void logError(String method, String log) {
        Log2.error(method, log);
        RequestRecord req_record = new RequestRecord("Error", log, System.currentTimeMillis());
        RequestQueue.database.addRecord(req_record);
    }

    /**
     * Adds the fixed client identification headers to every outgoing POST; X-token is sent only
     * when an account name is set.
     */
    public static void addHeaders(RequestBuilder builder) {
        builder.addHeader("X-Mobile-Version", "Version OR17_32");
        builder.addHeader("X-Protocol-Version", Integer.toString(17));
        builder.addHeader("X-Compilation-Time", "20250709T140527 UTC");
        if (AppSession.accountName != null) {
            builder.addHeader("X-token", AppSession.accountName);
        }

        builder.addHeader("X-Client-Type", "Android");
    }

    /**
     * Sends the given rows as one POST to the home site and encodes the outcome in retryCount: 5
     * for status 200, 6 for any other status, 7 for ProtocolException or IllegalStateException, 2
     * for a timeout, 1 for any other IOException, 8 for any other Throwable, and 9 when no home
     * site is set.
     */
    public final RetryState sendRequests(ArrayList<QueuedRequest> requests, boolean active) {
        // Copy every setting of the base client into a new builder
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        // Timeouts given in seconds
        clientBuilder.connectTimeout(50L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(360L, TimeUnit.SECONDS);
        clientBuilder.followRedirects(true);
        clientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        // The session's cookie store is used as the cookie jar, so cookies carry over between
        // calls and can be listed after the response.
        FailedRouteStore cookieJar = GlobalState.currentRequest;
        clientBuilder.cookieJar(cookieJar);
        clientBuilder.addNetworkInterceptor(new LoggingInterceptor());
        OkHttpClient newClient = clientBuilder.build();

        // The active flag is copied through so that run can decide whether a non-terminal failure
        // gets a communication-error message.
        RetryState retryState = new RetryState();
        retryState.active = active;
        long startTime = System.currentTimeMillis();
        this.lastAttemptTime = startTime;

        if (this.firstAttemptTime == null) {
            this.firstAttemptTime = startTime;
        }

        // The counter is raised before sending, so the callers' backoff checks count every
        // attempt, whether it fails or not.
        this.backoffCount++;
        ArrayList<String> opcodes = new ArrayList<>();
        String requestText;

        // Several requests are wrapped into one selnoNorProc message. Only a single request has
        // its opcode recorded for logging.
        if (requests.size() != 1) {
            // Two or more rows become one list headed by selnoNorProc, with each stored request
            // parsed and appended; an empty list would send only the header, which sendPending
            // avoids by returning early.
            HeaderBuilder builder = new HeaderBuilder();
            builder.add(Symbol.selnoNorProc);
            Iterator iterator = requests.iterator();
            QueuedRequest request;

            while (iterator.hasNext()) {
                request = (QueuedRequest) iterator.next();
                builder.add(Message2.parse(request.request));
            }

            requestText = builder.build().toWireForm();
        } else {
            // A single row is sent exactly as stored; it is parsed only to pull out a leading
            // symbol as the opcode to log.
            QueuedRequest request = requests.get(0);
            requestText = request.request;
            HeaderBuilder builder = HeaderBuilder.from(Message2.parse(requestText));

            if (builder.items.size() > 0 && builder.get(0) instanceof Symbol) {
                String opcode = builder.get(0).asString();
                opcodes.add(opcode);
            }
        }

        SelnoNorActivity activity = SelnoNorActivity.instance;
        Response response = null;
        try {
            TransitEndpoint transitSite = AppSession.homeSite;
            // Without a home site nothing is sent and code 9 is returned; the finally block still
            // runs, with no response to close.
            if (transitSite == null) {
                Log2.info("RQ", "No transit. Do not send");
                retryState.retryCount = 9;
                return retryState;
            }

            // The body is the raw wire text sent as an octet stream and posted to the URL of the
            // home site.
            RequestBody body = RequestBody.create(requestText, octetStreamType);
            RequestBuilder builder = new RequestBuilder(2);
            builder.setUrl(transitSite.buildUrl());
            builder.setMethod("POST", body);
            addHeaders(builder);
            Request request = builder.build();
            Iterator iterator = opcodes.iterator();
            String opcode = null;

            while (iterator.hasNext()) {
                opcode = (String) iterator.next();
                logInfo("RQ", "Sending [" + opcode + "] request");
            }

            response = newClient.newCall(request).execute();

            // The cookies now held for the site URL are logged by name only.
            String siteUrl = transitSite.buildUrl();
            HttpUrl cookieUrl = HttpUrl.get(siteUrl);

            ArrayList cookies = (ArrayList) GlobalState.currentRequest.loadForRequest(cookieUrl);
            Iterator iter2 = cookies.iterator();

            while (iter2.hasNext()) {
                Cookie cookie = (Cookie) iter2.next();
                Log2.info("RQ", "[Cookie: (" + cookie.name() + ")]");
            }

            int status = response.code();
            // Only 200 counts as success: the error time is cleared so run does not hold back the
            // next send, and ResponseHandler reads the body before finally closes the response.
            if (status == 200) {
                this.lastErrorTime = 0L;
                ResponseHandler.readBody(response);
                retryState.retryCount = 5;
                return retryState;
            }

            // Any other status starts run's 60-second wait and shows a message chosen by the code;
            // 404 shows two messages, a fixed text and then the localized one.
            this.lastErrorTime = System.currentTimeMillis();
            retryState.retryCount = 6;
            if (status == 503) {
                logError("RQ", "Server not Running");
                SelnoNorActivity.showMessage(activity.getString(R.string.serverNotRunningString));
            } else if (status == 404) {
                SelnoNorActivity.showMessage("Server Side is Missing");
                logError("RQ", "Server Side is Missing");
                SelnoNorActivity.showMessage(activity.getString(R.string.serverSideMissingString));
            } else {
                StringBuilder errorLog = new StringBuilder("Unknown error. Code = [");
                errorLog.append(status);
                errorLog.append("]");
                logError("RQ", errorLog.toString());
                SelnoNorActivity.showMessage(activity.getString(R.string.serverErrorString));
            } 

            StringBuilder badStatus = new StringBuilder("Bad status [");
            badStatus.append(status);
            badStatus.append("]");
            Log2.info("RQ", badStatus.toString());
            return retryState;
        } catch (ProtocolException e) {
            this.lastErrorTime = System.currentTimeMillis();
            SelnoNorActivity.showMessage(activity.getString(R.string.protocolErrorString));
            Log2.exception("RQ", "Stopping App. Protocol Error ", e);
            logError("RQ", "Stopping App. Protocol Error [" + e.getMessage() + "]");
            retryState.retryCount = 7;
            return retryState;
        } catch (IllegalStateException e) {
            this.lastErrorTime = System.currentTimeMillis();
            SelnoNorActivity.showMessage(activity.getString(R.string.protocolErrorString));
            Log2.exception("RQ", "Stopping App. Illegal State. Protocol Error ", e);
            logError("RQ", "Stopping App. Protocol Error [" + e.getMessage() + "]");
            retryState.retryCount = 7;
            return retryState;
        } catch (IOException e) {
            this.lastErrorTime = System.currentTimeMillis();
            // SocketTimeoutException is a subclass of IOException, so a timeout gets code 2 while
            // other network failures get code 1.
            if (e instanceof SocketTimeoutException) {
                Log2.exception("RQ", "Server taking too long to respond ", e);
                SelnoNorActivity.showMessage(activity.getString(R.string.serverNotRespondingString));
                logError("RQ", "Connection time out");
                retryState.retryCount = 2;
            } else {
                Log2.exception("RQ", "IO Error ", e);
                SelnoNorActivity.showMessage(activity.getString(R.string.errorCommunicatingString));
                logError("RQ", "Connectivity Error [" + e.getMessage() + "]");
                retryState.retryCount = 1;
            }    

            return retryState;
        } catch (Throwable e) {
            this.lastErrorTime = System.currentTimeMillis();
            Log2.exception("RQ", "Throwable ", e);
            SelnoNorActivity.showMessage(activity.getString(R.string.generalErrorString) + " [" + e.getMessage() + "]");

            logError("RQ", "General Error [" + e.getMessage() + "]");
            retryState.retryCount = 8;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return retryState;
    }

    /**
     * Builds a new queue thread only when the recorded instance is missing or dead, or the service
     * is unset, and never after a terminal failure.
     */
    public final void restart(RequestService service) {
        Thread instance = RequestQueue.instance;
        if (instance != null && instance.isAlive() && RequestQueue.service != null) {
            Log2.info("RQ", "NOT Restarting the thread");
        } else {
            if (fatalError) {
                return;
            }

            Log2.info("RQ", "Restarting the thread");
            // stopped is cleared first so the loop of the new thread runs.
            stopped = false;
            resetScheduler();
            RequestQueue.instance = new RequestQueue(service);
            // The constructor has already started the thread when no instance was left.
            if (RequestQueue.instance.getState() == Thread.State.NEW) {
                RequestQueue.instance.start();
            }
        }
    }

    /**
     * Sends only the first queued row whose op column parses to op, after the same backoff as
     * sendPending; code 4 means the table is empty or holds no such row, and active is true only
     * for logins.
     */
    public final RetryState sendImmediate(Symbol op) {
        ArrayList<QueuedRequest> requests = database.getRequests();

        // Fail early if no records
        if (requests == null || requests.size() == 0) {
            RetryState res_status = new RetryState();
            res_status.retryCount = 4;
            long requestTime = System.currentTimeMillis();
            return res_status;
        }

        QueuedRequest requestSelected = null;
        Iterator iter = requests.iterator();

        QueuedRequest request;
        QueuedRequest gotIt;
        while(true) {
            if (!iter.hasNext()) {
                gotIt = requestSelected;
                break;
            }
    
            request = (QueuedRequest) iter.next();
            Log2.verbose("RQ", "[sendImmediateRequests] Parsing req response [3]");
            // The comparison is by reference, so a match needs Message2.parse to return the very
            // Symbol object that op refers to.
            if (Message2.parse(request.op) == op) {
                gotIt = request;
                break;
            }
        }

        if (gotIt == null) {
            Log2.info("RQ", "No Immediate request for [" + op + "]");
            RetryState res_status = new RetryState();
            res_status.retryCount = 4;
            long currentTime = System.currentTimeMillis();
            return res_status;
        }

        QueuedRequest request2 = gotIt;
        Log2.info("RQ", "Have an Immediate request for [" + op + "]. Sending it in now.");
        // An attempt within the last second counts as back-to-back. Past 50 counted attempts, the
        // thread sleeps 2 s while the count is below 100, 5 s below 1000 and 10 s beyond that; for
        // example, a count of 120 sleeps 5 s. A gap of a second or more resets the count to 1.
        boolean priorAttempt = (System.currentTimeMillis() - this.lastAttemptTime) < 1000L;

        // Backoff and wait
        if (priorAttempt && this.backoffCount > 50) {
            int sleepSec = this.backoffCount < 100 ? 2 : this.backoffCount < 1000 ? 5 : 10;
            try {
                Thread.sleep(sleepSec * 1000);
            } catch (InterruptedException e) {
                Log2.info("RQ", "Interrupted");
            }

        } else if (priorAttempt == false){
            this.backoffCount = 1L;
        }

        // The row is wrapped in a one-element list so that sendRequests sends it as stored,
        // without the selnoNorProc header.
        ArrayList<QueuedRequest> eligibleRequests = new ArrayList<>();
        eligibleRequests.add(request2);

        return sendRequests(eligibleRequests, op == Symbol.selnoNorLogin);
    }

    /**
     * Sends every queued row in one call after the same backoff as sendImmediate; returns code 4
     * when the table is empty.
     */
    public final RetryState sendPending() {
        ArrayList<QueuedRequest> requests = database.getRequests();
        if (requests == null || requests.size() == 0) {
            RetryState res_status = new RetryState();
            res_status.retryCount = 4;
            long requestTime = System.currentTimeMillis();
            return res_status;
        }

        boolean priorAttempt = (System.currentTimeMillis() - this.lastAttemptTime) < 1000L;
        if (priorAttempt && this.backoffCount > 50) {
            int sleepSec = this.backoffCount < 100 ? 2 : (this.backoffCount < 1000 ? 5 : 10);
            try {
                Thread.sleep(sleepSec * 1000);
            } catch (InterruptedException e) {
                Log2.info("RQ", "Interrupted");
            }
        } else if (priorAttempt == false) {
            this.backoffCount = 1L;
        }

        return sendRequests(requests, false);
    }

    /**
     * Shuts down any previous executor, letting running tasks finish, and schedules a UiTask for
     * this queue every 60 s after a first 60 s delay; with a fixed delay, each gap is measured
     * from the end of the previous run.
     */
    public final void resetScheduler() {
        if (RequestQueue.scheduler != null) {
            RequestQueue.scheduler.shutdown();
        }

        RequestQueue.scheduler = new ScheduledThreadPoolExecutor(3);
        RequestQueue.scheduler.scheduleWithFixedDelay(new UiTask(3, this), 60, 60, TimeUnit.SECONDS);
    }

    /**
     * Releases one permit for run to consume, then restarts the thread if it is gone; the
     * interrupt makes a pending Thread.sleep in the new thread end early, since run catches
     * InterruptedException and carries on.
     */
    public final void releasePermit() {
        Log2.debug("RQ", "[*] Releasing the semaphore");
        RequestQueue.sendPermit.release();

        if (RequestQueue.instance == null || !RequestQueue.instance.isAlive()) {
            Log2.info("RQ", "%%%%%%%%%%%%%%%%%%%% Thread is dead. restart");
            this.restart(RequestQueue.service);
            if (RequestQueue.instance != null) {
                RequestQueue.instance.interrupt();
            }
        }
    }

    /**
     * Deletes every row of the message table and leaves the request table as it is.
     */
    public static void clearMessages() {
        SQLiteDatabase db = RequestQueue.database.getWritableDatabase();

        if (db != null) {
            db.delete("message", null, null);
            Log2.info("DB", "Cleared all messages");
        }
    }

    /**
     * Each pass takes one permit, so the thread idles until something releases one. The loop ends
     * when a terminal result or another writer sets stopped, after which the instance is cleared
     * and the UI is moved on.
     */
    @Override
    public final void run() {
        Log2.info("RQ", "In the run");

        outer:
        while(!stopped) {
            Log2.debug("RQ", "[-] Waiting for the semaphore");
            RequestQueue.sendPermit.acquireUninterruptibly();
            Log2.debug("RQ", "[+] Acquired the semaphore");

            // The permit is used up without sending, so a further enqueue or release is needed to
            // try again.
            if (!RequestQueue.service.isActive()) {
                continue;
            }

            // While signed out, only these four kinds of row are sent, one at a time and in this
            // order; rows of other kinds wait until sign-in.
            if (AppSession.isSignedIn == false) {
                Log2.info("RQ", "Not logged in. Work on the signup requests");
                // Shared by the first three phases so that sends stay 2 s apart across phase
                // changes too; starting at 0 lets the first send go at once.
                long signupTime = 0L;

                int result;
                while(RequestQueue.database.countRequests(Symbol.selnoNorSignup) > 0) {

                    if (System.currentTimeMillis() - signupTime < 2000L) {
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            Log2.info("RQ", "Interrupted");
                        }
                    }

                    signupTime = System.currentTimeMillis();
                    Log2.info("RQ", "In the send loop");
                    RetryState res_status = this.sendImmediate(Symbol.selnoNorSignup);
                    result = res_status.retryCount;

                    // A result that StateUtils does not count as active makes the loop resend
                    // while rows of this kind remain; an active terminal result stops the thread
                    // for good; any other result ends the phase after one send.
                    if (StateUtils.isActiveState(result) == false){
                        continue;
                    }

                    if (StateUtils.isTerminalState(result)) {
                        stopped = true;
                        fatalError = true;
                        SelnoNorActivity.instance.showMessageRes(R.string.protocolError);
                        break outer;
                    }

                    if (res_status.active) {
                        SelnoNorActivity.instance.showMessageRes(R.string.commErrorID);
                    }

                    break;
                }

                Log2.info("RQ", "Not logged in. Work on the get sign up flag requests");

                while(RequestQueue.database.countRequests(Symbol.selnoNorGetSignupFlag) > 0) {

                    if (System.currentTimeMillis() - signupTime < 2000L) {
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            Log2.info("RQ", "Interrupted");
                        }
                    }

                    signupTime = System.currentTimeMillis();
                    Log2.info("RQ", "In the send loop");
                    RetryState res_status = this.sendImmediate(Symbol.selnoNorGetSignupFlag);
                    result = res_status.retryCount;

                    if (StateUtils.isActiveState(result) == false) {
                        continue;
                    }

                    if (StateUtils.isTerminalState(result)) {
                        stopped = true;
                        fatalError = true;
                        SelnoNorActivity.instance.showMessageRes(R.string.protocolError);
                        break outer;
                    }

                    if (res_status.active) {
                        SelnoNorActivity.instance.showMessageRes(R.string.commErrorID);
                    }

                    break;
                }

                Log2.info("RQ", "Not logged in. Work on the forgotten password requests");
                while (RequestQueue.database.countRequests(Symbol.selnoNorForgottenPassword) > 0) {

                    if (System.currentTimeMillis() - signupTime < 2000L) {
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            Log2.info("RQ", "Interrupted");
                        }
                    }

                    signupTime = System.currentTimeMillis();
                    Log2.info("RQ", "In the send loop");
                    RetryState res_status = this.sendImmediate(Symbol.selnoNorForgottenPassword);
                    result = res_status.retryCount;

                    if (StateUtils.isActiveState(result) == false) {
                        continue;
                    }

                    if (StateUtils.isTerminalState(result)) {
                        stopped = true;
                        fatalError = true;
                        SelnoNorActivity.instance.showMessageRes(R.string.protocolError);
                        break outer;
                    }

                    if (res_status.active) {
                        SelnoNorActivity.instance.showMessageRes(R.string.commErrorID);
                    }

                    break;
                }

                Log2.info("RQ", "Not logged in. Work on the login requests");

                // Unlike the earlier phases, logins are resent without the 2-second spacing.
                while (RequestQueue.database.countRequests(Symbol.selnoNorLogin) > 0) {
                    Log2.info("RQ", "In the send loop");
                    RetryState res_status = this.sendImmediate(Symbol.selnoNorLogin);
                    result = res_status.retryCount;

                    if (!StateUtils.isActiveState(result)) {
                        continue;
                    }

                    if (StateUtils.isTerminalState(result)) {
                        stopped = true;
                        fatalError = true;
                        SelnoNorActivity.instance.showMessageRes(R.string.protocolError);
                        break outer;
                    }

                    // Login sends carry active set to true, so a non-terminal active result shows
                    // the communication error here.
                    if (res_status.active) {
                        SelnoNorActivity.instance.showMessageRes(R.string.commErrorID);
                    }

                    break;
                }
            } else {
                Log2.info("RQ", "Logged in. Check for requests");

                // While signed in, all queued rows go out together, and nothing is sent within 60
                // 000 ms of the last failure.
                while (RequestQueue.database.countAllRequests() > 0) {
                    Log2.info("RQ", "In the send loop");
                    long requestTime = System.currentTimeMillis();
                    // For example, a failure at 10 000 and a check at 40 000 give a 30 000 ms
                    // sleep; when lastErrorTime is 0 there is no wait.
                    long waitUntil = this.lastErrorTime + 60000L;
                    if (requestTime < waitUntil) {
                        try {
                            Thread.sleep(waitUntil - requestTime);
                        } catch (InterruptedException e) {
                            Log2.info("RQ", "Wait got interrupted");
                        }
                    }

                    RetryState retryState = this.sendPending();
                    int retryCount = retryState.retryCount;

                    // Follows the same rule as the signed-out phases, but shows no user message
                    // for non-terminal results.
                    if (!StateUtils.isActiveState(retryCount)) {
                        continue;
                    }

                    if (StateUtils.isTerminalState(retryCount)) {
                        stopped = true;
                        fatalError = true;
                        SelnoNorActivity.instance.showMessageRes(R.string.protocolError);
                        break outer;
                    }

                    break;
                }
            }

            long pingTime = System.currentTimeMillis();
            // At most one ping per minute, none within a minute of a failure, and only when signed
            // in with an active service.
            if (AppSession.isSignedIn && RequestQueue.service.isActive() && pingTime > this.lastPingTime + 60000L && pingTime > this.lastErrorTime + 60000L) {
                // The current-trip query is added only once the session is more than 5 s old;
                // enqueue releases a permit, so the next pass of the loop does not block.
                long startTime = AppSession.startTime + 5000L;
                if (pingTime > startTime) {
                    Log2.info("RQ", "----------------------RequestQueue (Active Ping) Adding SelnoNorGetCurrentRideRequest");
                    this.enqueue(new SimpleGetRequest(3));
                    logInfo("RQ", "Active Ping");
                }
                // Pending rows are sent directly even when no ping was added, and lastPingTime
                // moves on either way.
                this.sendPending();
                this.lastPingTime = pingTime;
            }

            Log2.info("RQ", "Through the guard and loop");
        }

        // Clearing instance lets releasePermit and restart see the thread as gone, although
        // restart still refuses while fatalError is set.
        Log2.info("RQ", "Request thread stopped");
        RequestQueue.instance = null;
        ScreenNavigator navigator = ScreenNavigator.instance;
        navigator.state = 16;
        Log2.info("[SystemState]", "Inside nextStep()");
        SelnoNorActivity.instance.runOnUiThread(new SystemStateRunnable(navigator, 0));
    }

}
