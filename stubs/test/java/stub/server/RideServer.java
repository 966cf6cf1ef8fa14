/*
 * Stand-in for the operator's ride server, which dispatches the vehicles and is not rebuilt here.
 * It listens on 127.0.0.1 (port 8089, the site in src/main/res/xml/sites.xml, unless a test picks
 * another) and speaks the app's protocol, written with the app's own app.sexp/app.value classes:
 * s-expressions POSTed at /selnonor (a batch comes as (SelnoNorProc r1 r2 ...) and is answered
 * the same way), and a WebSocket at /parcel/selnonor on the same port for pushes. It keeps
 * accounts, rides, favourites and recent locations in memory; service areas, stops, POIs, GTFS
 * routes and service days come from stub/server/ride-data.json. Every answer is the reply form the
 * app's handler for it parses, built from the request and that state. Tests read what it received
 * (requests, pushesReceived) and make it push ride state events
 * (pushRideState).
 */
package stub.server;

import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.StringValue;
import app.value.Symbol;

import java.io.IOException;
import java.net.InetAddress;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class RideServer implements AutoCloseable {
    /** Protocol version sent in every reply header: minor, major (17.5). */
    static final int MINOR = 5, MAJOR = 17;

    static final class Account {
        String password;
        /** A paratransit account: its para replies come from the data file's "para". */
        boolean para;
        final List<Ride> rides = new ArrayList<>();
        final Map<String, Message2> favourites = new LinkedHashMap<>();
        final List<RideData.Place> recent = new ArrayList<>();
    }

    static final class Ride {
        String id, name, note, direction;
        RideData.Place pickup, dropoff;
        ZonedDateTime time;
        int riders;
        /** A para ride's payment type, program value and program name. */
        String payment, program, programName;
        boolean cancelled, hidden;
        /** The vehicle has sent its position (a JourneyGps push). */
        boolean tracked;
        /** The trip form head of the last pushed state; null until one is pushed. */
        Symbol state;
    }

    public final RideData data = RideData.load();
    final Map<String, Account> accounts = new HashMap<>();
    /** Every request received, one per opcode (a batch is split), in order. */
    public final List<Message2> requests = Collections.synchronizedList(new ArrayList<>());
    /** How many requests each POST carried (1 for a lone request, n for (SelnoNorProc r1 .. rn)). */
    public final List<Integer> batches = Collections.synchronizedList(new ArrayList<>());
    /** Every text received over the WebSocket. */
    public final List<String> pushesReceived = Collections.synchronizedList(new ArrayList<>());
    private final MockWebServer server = new MockWebServer();
    private volatile WebSocket socket;
    private String current;
    private int nextId = 1;

    public static RideServer start() throws IOException {
        return start(8089);
    }

    public static RideServer start(int port) throws IOException {
        RideServer rs = new RideServer();
        rs.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/parcel/selnonor"))
                    return new MockResponse().withWebSocketUpgrade(rs.pushListener);
                try {
                    String reply = rs.answer(request.getBody().readUtf8());
                    return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(reply);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        // The site names one fixed port, so a second run on this machine waits for the first to let it go.
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (long end = System.currentTimeMillis() + 300_000; ; ) {
            try (java.net.ServerSocket probe = new java.net.ServerSocket(port, 1, loopback)) {
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try { Thread.sleep(200); } catch (InterruptedException ie) { throw e; }
            }
        }
        rs.server.start(loopback, port);
        return rs;
    }

    public int port() {
        return server.getPort();
    }

    @Override
    public void close() throws IOException {
        if (socket != null) socket.close(1000, "Server closing");
        server.shutdown();
    }

    // ---- what tests use ----

    /** Adds an account as if signed up. */
    public synchronized void addAccount(String user, String password) {
        accounts.computeIfAbsent(user, u -> new Account()).password = password;
    }

    /** Adds a paratransit account as if signed up and approved for para rides. */
    public synchronized void addParaAccount(String user, String password) {
        addAccount(user, password);
        accounts.get(user).para = true;
    }

    public synchronized String password(String user) {
        Account a = accounts.get(user);
        return a == null ? null : a.password;
    }

    /** The opcodes received, in order, e.g. "SelnoNorLogin". */
    public List<String> opcodes() {
        List<String> names = new ArrayList<>();
        synchronized (requests) {
            for (Message2 m : requests) names.add(m.car().rawText());
        }
        return names;
    }

    /** The last request with this opcode as a list (0 opcode, 1 header, 2... arguments), or null. */
    public SexpList lastRequest(Symbol opcode) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--)
                if (requests.get(i).car() == opcode) return SexpList.parse(requests.get(i));
        }
        return null;
    }

    /** Books a ride for an account as if the app had (pickup and drop-off are place tokens of the data file). */
    public synchronized String bookRide(String user, String pickup, String dropoff, ZonedDateTime time) {
        Ride r = new Ride();
        r.id = "R" + nextId++;
        r.name = user;
        r.pickup = place(pickup);
        r.dropoff = place(dropoff);
        r.time = time;
        r.direction = "OA";
        r.riders = 1;
        if (accounts.get(user).para) { // paid with the account's first payment type, under its first program
            r.payment = data.para.paymentTypes.get(0);
            r.program = data.para.programs.get(0)[0];
            r.programName = data.para.programs.get(0)[1];
        }
        accounts.get(user).rides.add(r);
        // Its places become the account's recent locations, as when the app books.
        for (RideData.Place p : new RideData.Place[] {r.pickup, r.dropoff}) {
            accounts.get(user).recent.remove(p);
            accounts.get(user).recent.add(0, p);
        }
        return r.id;
    }

    /** The ids of an account's rides, in booking order. */
    public synchronized List<String> rideIds(String user) {
        List<String> ids = new ArrayList<>();
        for (Ride r : accounts.get(user).rides) ids.add(r.id);
        return ids;
    }

    /** Holds a ride for the operator's approval: it is not approved until a TripApproved push. */
    public synchronized void holdForApproval(String rideId) {
        for (Account a : accounts.values()) for (Ride r : a.rides) if (r.id.equals(rideId)) r.state = Symbol.selnoNorTripNotApproved;
    }

    public boolean awaitPushConnection(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (socket == null && System.currentTimeMillis() < end) Thread.sleep(20);
        return socket != null;
    }

    /**
     * Pushes a ride state event (Symbol.wssRider…) for the ride with this id to the connected app:
     * (WssRiderX (TripStateForm (SelnoNorTripStatus …) (SelnoNorTripInfo …) …)). The ride keeps the
     * state, so the current-trip and trip-list answers show it too.
     */
    public synchronized void pushRideState(String rideId, Symbol event) {
        Ride ride = null;
        for (Account a : accounts.values()) for (Ride r : a.rides) if (r.id.equals(rideId)) ride = r;
        if (ride == null) throw new IllegalArgumentException("No ride " + rideId);
        if (event == Symbol.wssRiderCancelled) ride.cancelled = true;
        Message2 body;
        if (event == Symbol.wssRiderJourneyGps) {
            ride.tracked = true;
            body = RideData.list(event, ride.id, RideData.geo(ride.pickup.lat, ride.pickup.lng));
        } else {
            ride.state = stateFor(event);
            body = RideData.list(event, quoted(tripForm(ride)));
        }
        push(body);
    }

    /** Pushes any message as it is. */
    public void push(Message2 message) {
        if (socket == null) throw new IllegalStateException("The app is not connected to the push socket");
        socket.send(message.toWireForm());
    }

    private final WebSocketListener pushListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            pushesReceived.add(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (socket == webSocket) socket = null;
            webSocket.close(code, reason);
        }
    };

    // ---- answers ----

    synchronized String answer(String text) {
        Message2 msg = Message2.parse(text);
        batches.add(msg.car() != Symbol.selnoNorProc ? 1 : SexpList.parse(msg).items.size() - 1);
        if (msg.car() != Symbol.selnoNorProc) {
            requests.add(msg);
            return reply(msg).toWireForm();
        }
        SexpList batch = new SexpList(Symbol.selnoNorProc);
        for (Message2 m = msg.cdr(); !m.isAtom(); m = m.cdr()) {
            requests.add(m.car());
            batch.addSexp(reply(m.car()));
        }
        return batch.getSexp().toWireForm();
    }

    /** (Reply (Header (Seqs seq) time minor major) body...), each body list or symbol quoted. */
    private static Message2 reply(Symbol symbol, long seq, Object... body) {
        SexpList r = new SexpList(symbol, RideData.list(Symbol.header, RideData.list(Symbol.seqs, seq),
                System.currentTimeMillis(), MINOR, MAJOR));
        for (Object item : body) r.addSexp(quoted(new SexpList(item).getSexpAt(0)));
        return r.getSexp();
    }

    private static Message2 quoted(Message2 m) {
        boolean plain = m.isAtom() && (!(m instanceof Symbol) || m == Symbol.trueValue || m == Symbol.falseValue);
        return plain ? m : RideData.list(Symbol.quote, m);
    }

    private Message2 reply(Message2 request) {
        SexpList req = SexpList.parse(request);
        Symbol op = (Symbol) req.getSexpAt(0);
        long seq = ((SexpList) req.getNode(1)).getLongAt(1);
        Account acct = current == null ? null : accounts.get(current);

        if (op == Symbol.selnoNorSignup) {
            String user = req.getStringAt(2);
            if (accounts.containsKey(user))
                return reply(Symbol.selnoNorNotSignedUp, seq, "An account for " + user + " already exists");
            addAccount(user, req.getStringAt(3));
            return reply(Symbol.selnoNorSignedUp, seq, "Your account " + user + " is ready; you can log in now");
        }
        if (op == Symbol.selnoNorLogin) {
            String user = req.getStringAt(2);
            Account a = accounts.get(user);
            if (a == null || !a.password.equals(req.getStringAt(3)))
                return reply(Symbol.failLogin, seq, "Wrong user name or password");
            current = user;
            // account, minor version, wheelchair ready, d2d, wheelchair bound, zone, self serve,
            // max riders, max wheelchairs, para, (unused), pending start, private
            return reply(Symbol.selnoNorStartSession, seq, user, MINOR, true, true, false, data.zone, true,
                    data.areas.get(0).maxRiders, 1, a.para, 0, false, false);
        }
        if (op == Symbol.selnoNorForgottenPassword) {
            Account a = accounts.get(req.getStringAt(2));
            if (a == null) return reply(Symbol.selnoNorError, seq, "No account for " + req.getStringAt(2));
            a.password = "reset" + seq;
            return reply(Symbol.selnoNorForgottenPasswordHandled, seq, "A new password was sent to " + req.getStringAt(2));
        }
        if (op == Symbol.selnoNorGetSignupFlag) return reply(Symbol.selnoNorSignupFlagProvided, seq, true);
        if (op == Symbol.selnoNorGetAbout) return reply(Symbol.selnoNorSetAbout, seq, data.about);
        if (op == Symbol.selnoNorGetAnnouncement) return reply(Symbol.selnoNorSetAnnouncement, seq, data.announcement);
        if (op == Symbol.selnoNorGetHelpLink) return reply(Symbol.selnoNorSetHelpLink, seq, data.helpLink);
        if (op == Symbol.selnoNorGetServiceAreas) return reply(Symbol.selnoNorSetServiceAreas, seq, data.detailedAreas());
        if (op == Symbol.selnoNorGetServiceAreaStops || op == Symbol.selnoNorGetServiceAreaPois) {
            // Argument 2 is the area asked about; 3 and 4 the day and area of the places the app holds, if any.
            RideData.Area area = data.area(req.getStringAt(2)), held = data.isArea(req.getStringAt(4)) ? data.area(req.getStringAt(4)) : null;
            LocalDate day = req.hasValueAt(3) ? dateArg(req, 3) : RideData.date(((SexpList) req.getNode(5)).getIntegerAt(1));
            boolean stops = op == Symbol.selnoNorGetServiceAreaStops;
            return reply(stops ? Symbol.selnoNorSetServiceAreaStops : Symbol.selnoNorSetServiceAreaPois, seq,
                    RideData.dayDelta(area, held, day, stops ? 'S' : 'P'), RideData.center(area));
        }
        if (op == Symbol.selnoNorGetServiceDay) {
            RideData.Area area = data.area(req.getStringAt(2));
            LocalDate day = dateArg(req, 3);
            boolean service = area.days.contains(day.getDayOfWeek().getValue());
            return reply(service ? Symbol.selnoNorProvideServiceDay : Symbol.selnoNorTripNoService, seq, RideData.shifts(area, day));
        }
        if (op == Symbol.selnoNorGetServiceAreaGeofence)
            return reply(Symbol.selnoNorSetServiceAreaGeofence, seq, RideData.geofence(data.area(req.getStringAt(2))));
        if (op == Symbol.selnoNorGetTransferRoutes)
            return reply(Symbol.selnoNorTransferRoutes, seq, data.routes(data.area(req.getStringAt(2)),
                    RideData.date(((SexpList) req.getNode(3)).getIntegerAt(1))));
        if (op == Symbol.selnoNorInsideGeofenceCheck && req.getNode(2) instanceof SexpList) { // a point: inside the area's fence?
            SexpList at = (SexpList) req.getNode(2);
            return reply(Symbol.selnoNorIsInsideGeofence, seq, RideData.inside(data.area(req.getStringAt(3)), at.getIntegerAt(1) / 1e6, at.getIntegerAt(2) / 1e6));
        }
        if (op == Symbol.selnoNorInsideGeofenceCheck)
            return reply(Symbol.selnoNorIsInsideGeofence, seq, place(req.getStringAt(2)) != null);
        if (op == Symbol.selnoNorGetAddressSuggestions || op == Symbol.selnoNorGetGeneralAddressSuggestion) {
            SexpList found = new SexpList(Symbol.selnoNorAddressSuggestions);
            List<RideData.Place> all = data.places();
            for (int i = 0; i < all.size(); i++)
                if (all.get(i).label().toLowerCase().contains(String.valueOf(req.getStringAt(3)).toLowerCase()))
                    found.addSexp(RideData.list(Symbol.selnoNorAddressSuggestion, all.get(i).label(), (long) i, all.get(i).label()));
            // A street of the addresses is suggested too; it geocodes to a choice of its addresses.
            List<String> streets = new ArrayList<>();
            for (RideData.Place p : all) {
                String street = p.kind == 'A' ? p.street.replaceFirst("^\\d+\\s+", "") : null;
                if (street != null && !streets.contains(street) && street.toLowerCase().contains(String.valueOf(req.getStringAt(3)).toLowerCase())) {
                    streets.add(street);
                    found.addSexp(RideData.list(Symbol.selnoNorAddressSuggestion, street, (long) (all.size() + streets.size()), street));
                }
            }
            return reply(Symbol.selnoNorProvideAddressSuggestions, seq, found.getSexp());
        }
        if (op == Symbol.selnoNorGeocode || op == Symbol.selnoNorGeneralGeocode) {
            String text = req.getStringAt(op == Symbol.selnoNorGeocode ? 3 : 2);
            RideData.Place p = null;
            for (RideData.Place q : data.places()) if (q.label().equals(text)) p = q;
            Message2 at = p == null ? Symbol.falseValue : RideData.geo(p.lat, p.lng);
            SexpList choices = new SexpList(Symbol.selnoNorPossibleGeocodes);
            for (RideData.Place q : data.places())
                if (p == null && q.label().contains(String.valueOf(text))) choices.addSexp(RideData.list(Symbol.selnoNorPossibleGeocode, q.label(), RideData.geo(q.lat, q.lng)));
            // Text naming no one place but a part of several (a street): the app offers the choice.
            if (choices.items.size() > 1) return reply(Symbol.selnoNorProvideGeocode, seq, Symbol.falseValue, choices.getSexp());
            return op == Symbol.selnoNorGeocode
                    ? reply(Symbol.selnoNorProvideGeocode, seq, at, RideData.list(Symbol.selnoNorPossibleGeocodes))
                    : reply(Symbol.selnoNorNotInGeofenceGeocode, seq, at);
        }
        // Not logged in: the app is told to log in again (the request stays queued).
        if (acct == null) return reply(Symbol.selnoNorLogin, seq, "Please log in");

        if (op == Symbol.selnoNorLogout) {
            String user = current;
            current = null;
            return reply(Symbol.selnoNorLogout, seq, user);
        }
        if (op == Symbol.selnoNorRemoveAccount) {
            if (!acct.password.equals(req.getStringAt(2))) return reply(Symbol.selnoNorError, seq, "The password is wrong");
            accounts.remove(current);
            current = null;
            return reply(Symbol.selnoNorAccountRemoved, seq);
        }
        if (op == Symbol.selnoNorChangePassword) {
            if (!acct.password.equals(req.getStringAt(3)))
                return reply(Symbol.selnoNorBadCurrentPassword, seq, "The current password is wrong");
            if (req.getStringAt(2) == null || req.getStringAt(2).length() < 6)
                return reply(Symbol.selnoNorBadPassword, seq, "The new password needs at least 6 characters");
            acct.password = req.getStringAt(2);
            return reply(Symbol.selnoNorPasswordChanged, seq);
        }
        if (op == Symbol.selnoNorAddTripV2) return addRide(acct, req, seq);
        if (op == Symbol.selnoNorGetParaAccountInfo || op == Symbol.selnoNorGetParaPaymentTypes) {
            if (!acct.para) return reply(Symbol.selnoNorError, seq, "Not a para account");
            RideData.Para para = data.para;
            if (op == Symbol.selnoNorGetParaPaymentTypes) {
                SexpList types = new SexpList(Symbol.selnoNorParaPaymentTypes);
                for (String t : para.paymentTypes) types.addSexp(RideData.list(Symbol.selnoNorParaPaymentType, t));
                return reply(Symbol.selnoNorSetParaPaymentTypes, seq, types.getSexp());
            }
            SexpList addresses = new SexpList(Symbol.selnoNorAccountAddresses), programs = new SexpList(Symbol.selnoNorAccountPrograms),
                    statuses = new SexpList(Symbol.selnoNorParaStatuses);
            for (String token : para.addresses) {
                RideData.Place a = place(token);
                addresses.addSexp(RideData.list(Symbol.selnoNorAccountAddress, a.street, a.label(), RideData.geo(a.lat, a.lng), a.token));
            }
            for (String[] p : para.programs) programs.addSexp(RideData.list(Symbol.selnoNorAccountProgram, p[0], p[1]));
            for (String[] p : para.statuses) statuses.addSexp(RideData.list(Symbol.selnoNorParaStatus, p[0], p[1]));
            return reply(Symbol.selnoNorSetParaAccountInfo, seq, RideData.list(Symbol.selnoNorAccountPara, para.countyLimit, para.escorts),
                    addresses.getSexp(), programs.getSexp(), statuses.getSexp());
        }
        if (op == Symbol.selnoNorGetFutureTrips || op == Symbol.selnoNorGetPastTrips || op == Symbol.selnoNorGetCancelledTrips) {
            SexpList trips = new SexpList(Symbol.selnoNorTrips);
            ZonedDateTime now = ZonedDateTime.now(ZoneId.of(data.zone));
            for (Ride r : acct.rides) {
                boolean past = !r.cancelled && (r.time.isBefore(now) || r.state == Symbol.selnoNorTripAllDone
                        || r.state == Symbol.selnoNorTripMissedRide);
                boolean listed = op == Symbol.selnoNorGetFutureTrips ? !r.cancelled && !past
                        : op == Symbol.selnoNorGetPastTrips ? past && !r.hidden : r.cancelled && !r.hidden;
                if (listed) trips.addSexp(rideForm(r));
            }
            Symbol answer = op == Symbol.selnoNorGetFutureTrips ? Symbol.selnoNorFutureTrips
                    : op == Symbol.selnoNorGetPastTrips ? Symbol.selnoNorPastTrips : Symbol.selnoNorCancelledTrips;
            return reply(answer, seq, trips.getSexp());
        }
        if (op == Symbol.selnoNorGetCurrentTrip) {
            Ride now = currentRide(acct);
            return reply(Symbol.selnoNorCurrentTrip, seq, now != null ? tripForm(now)
                    : RideData.list(Symbol.selnoNorTripAlightNext)); // the no-ride form CurrentRideInfo reads
        }
        if (op == Symbol.selnoNorCancelTrip || op == Symbol.selnoNorHideTrip) {
            Ride r = ride(acct, req.getStringAt(2));
            boolean cancel = op == Symbol.selnoNorCancelTrip;
            if (r == null || (cancel && r.cancelled) || (cancel && r.state == Symbol.selnoNorTripAllDone))
                return reply(Symbol.selnoNorTripNotCancelled, seq, "This ride can't be " + (cancel ? "cancelled" : "hidden"));
            if (cancel) r.cancelled = true;
            else r.hidden = true;
            return reply(cancel ? Symbol.selnoNorTripIsCancelled : Symbol.selnoNorTripIsHidden, seq, r.id);
        }
        if (op == Symbol.selnoNorGetFavouriteRides) {
            SexpList favs = new SexpList(Symbol.selnoNorFavouriteRides);
            for (Message2 f : acct.favourites.values()) favs.addSexp(f);
            return reply(Symbol.selnoNorGotFavouriteRides, seq, favs.getSexp());
        }
        if (op == Symbol.selnoNorAddFavouriteRide) {
            RideData.Place from = place(req.getStringAt(4)), to = place(req.getStringAt(5));
            if (from == null || to == null) return reply(Symbol.selnoNorError, seq, "Unknown pickup or drop-off");
            // Request: name, notes, pickup, drop-off, minute of day (-1: none), riders with wheelchairs, escorts,
            // direction, wheelchairs, recurring. The favourite is kept (and deleted) by its name, as the app
            // shows it: (name area pickup dropoff minute riders wheelchairs direction escorts recurring).
            String name = req.getStringAt(2);
            int wheelchairs = req.getIntegerAt(10);
            acct.favourites.put(name, RideData.list(Symbol.selnoNorFavouriteRide, name, from.area.token, RideData.place(from, 0),
                    RideData.place(to, 1), req.getIntegerAt(6), req.getIntegerAt(7) - wheelchairs, wheelchairs, req.getStringAt(9),
                    req.getIntegerAt(8), req.hasValueAt(11)));
            return reply(Symbol.selnoNorFavouriteRideAdded, seq, name);
        }
        if (op == Symbol.selnoNorDeleteFavouriteRide) {
            if (acct.favourites.remove(req.getStringAt(2)) == null)
                return reply(Symbol.selnoNorError, seq, "No such favourite ride");
            return reply(Symbol.selnoNorFavouriteRideDeleted, seq);
        }
        if (op == Symbol.selnoNorGetRecentLocations) {
            SexpList locations = new SexpList(Symbol.selnoNorLocations);
            for (int i = 0; i < acct.recent.size(); i++) locations.addSexp(RideData.recent(acct.recent.get(i), i));
            return reply(Symbol.selnoNorRecentLocations, seq, locations.getSexp());
        }
        if (op == Symbol.selnoNorAddLocation) {
            // The point chosen is one of the data file's addresses (as geocoded): it gives the parts.
            RideData.Place p = new RideData.Place(), at = null;
            for (RideData.Place q : data.places())
                if (q.kind == 'A' && Math.round(q.lat * 1e6) == req.getIntegerAt(5) && Math.round(q.lng * 1e6) == req.getIntegerAt(6)) at = q;
            p.kind = 'A';
            do p.token = "A" + nextId++; while (place(p.token) != null);
            p.street = at != null ? at.street : req.getStringAt(3);
            p.city = at != null ? at.city : "";
            p.region = at != null ? at.region : "";
            p.lat = req.getIntegerAt(5) / 1e6;
            p.lng = req.getIntegerAt(6) / 1e6;
            p.area = data.area(req.getStringAt(2));
            p.area.addresses.add(p);
            return reply(Symbol.selnoNorLocationAdded, seq, RideData.recent(p, 0));
        }
        if (op == Symbol.selnoNorGetStopCount || op == Symbol.selnoNorGetPickupStopCount || op == Symbol.selnoNorGetNextStops) {
            Ride r = ride(acct, req.getStringAt(2));
            if (r == null) return reply(Symbol.selnoNorError, seq, "No such ride");
            // Stops before the pickup: the area's stops listed before it.
            SexpList names = new SexpList(Symbol.selnoNorStopStrings);
            for (RideData.Place s : r.pickup.area.stops) {
                if (s == r.pickup) break;
                names.addString(s.name);
            }
            int count = names.items.size() - 1;
            return op == Symbol.selnoNorGetNextStops ? reply(Symbol.selnoNorNextStops, seq, names.getSexp())
                    : reply(op == Symbol.selnoNorGetStopCount ? Symbol.selnoNorStopCount : Symbol.selnoNorGotPickupStopCount, seq, count);
        }
        return reply(Symbol.selnoNorError, seq, "The stand-in server does not answer " + op.name);
    }

    private Message2 addRide(Account acct, SexpList req, long seq) {
        RideData.Place from = place(req.getStringAt(3)), to = place(req.getStringAt(4));
        if (from == null || to == null) return reply(Symbol.selnoNorTripNotAdded, seq, "Unknown pickup or drop-off location");
        ZoneId zone = ZoneId.of(data.zone);
        Ride r = new Ride();
        if (req.hasValueAt(6)) { // immediate
            r.time = ZonedDateTime.now(zone);
            r.direction = "OA";
        } else {
            SexpList when = (SexpList) req.getNode(7);
            r.time = RideData.date(when.getIntegerAt(1)).atStartOfDay(zone).plusMinutes(when.getIntegerAt(2));
            // PU: picked up from the time on; DO: dropped off by the time
            r.direction = "DO".equals(req.getStringAt(8)) ? "DB" : "OA";
        }
        if (r.time.isBefore(ZonedDateTime.now(zone).minusMinutes(5)))
            return reply(Symbol.selnoNorTripNotAdded, seq, "The ride time has passed");
        RideData.Area area = from.area;
        int minutes = r.time.getHour() * 60 + r.time.getMinute();
        boolean inShift = false;
        for (RideData.Shift s : area.shifts) inShift |= minutes >= s.start && minutes <= s.start + s.minutes;
        if (!area.days.contains(r.time.getDayOfWeek().getValue()) || !inShift)
            return reply(Symbol.selnoNorTripNotAdded, seq, "There is no service at that time");
        r.id = "R" + nextId++;
        r.name = req.getStringAt(2);
        r.pickup = from;
        r.dropoff = to;
        r.riders = req.getIntegerAt(5); // riders on foot and escorts; 9 holds the wheelchairs
        r.note = req.getStringAt(14);
        acct.rides.add(r);
        for (RideData.Place p : new RideData.Place[] {from, to}) {
            acct.recent.remove(p);
            acct.recent.add(0, p);
        }
        return reply(Symbol.selnoNorTripAdded, seq, r.id);
    }

    private LocalDate dateArg(SexpList req, int index) {
        return RideData.date(((SexpList) req.getNode(index)).getIntegerAt(1));
    }

    private RideData.Place place(String token) {
        for (RideData.Place p : data.places()) if (p.token.equals(token)) return p;
        return null;
    }

    private static Ride ride(Account acct, String id) {
        for (Ride r : acct.rides) if (r.id.equals(id)) return r;
        return null;
    }

    /** The ride with a pushed state still under way, else the next booked one, else the last one ended (done, missed or cancelled). */
    private Ride currentRide(Account acct) {
        Ride next = null, ended = null;
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(data.zone));
        for (Ride r : acct.rides) {
            if (r.cancelled || r.state == Symbol.selnoNorTripAllDone || r.state == Symbol.selnoNorTripMissedRide) {
                ended = r;
                continue;
            }
            if (r.state != null) return r;
            if (!r.time.isBefore(now.minusHours(1)) && (next == null || r.time.isBefore(next.time))) next = r;
        }
        return next != null ? next : ended;
    }

    private static Symbol stateFor(Symbol event) {
        if (event == Symbol.wssRiderOnJourney) return Symbol.selnoNorTripOnJourney;
        if (event == Symbol.wssRiderPickingUp) return Symbol.selnoNorTripNextStop;
        if (event == Symbol.wssRiderBoarding) return Symbol.selnoNorTripBoarding;
        if (event == Symbol.wssRiderBoarded || event == Symbol.wssRiderDepartedPickUp) return Symbol.selnoNorTripOnboard;
        if (event == Symbol.wssRiderAlighting || event == Symbol.wssRiderDroppingOff) return Symbol.selnoNorTripAlighting;
        if (event == Symbol.wssRiderAlighted || event == Symbol.wssRiderDepartedDropOff) return Symbol.selnoNorTripAllDone;
        if (event == Symbol.wssRiderMissedPickUp || event == Symbol.wssRiderMissedDropOff) return Symbol.selnoNorTripMissedRide;
        if (event == Symbol.wssRiderUnassigned) return Symbol.selnoNorTripNotScheduledForFuture;
        if (event == Symbol.wssRiderCancelled) return Symbol.selnoNorTripCancelled;
        if (event == Symbol.wssRiderTripApproved) return Symbol.selnoNorTripApproved;
        throw new IllegalArgumentException("Not a ride state event: " + event.name);
    }

    private Message2 tripStatus(RideData.Area area) {
        return RideData.list(Symbol.selnoNorTripStatus, System.currentTimeMillis(),
                RideData.list(Symbol.selnoNorServiceAreas, data.zone, RideData.serviceArea(area)), true);
    }

    /** (State (SelnoNorTripStatus …) (SelnoNorTripInfo …) [extra]); a booked ride with no pushed state is approved. */
    private Message2 tripForm(Ride r) {
        Symbol state = r.cancelled ? Symbol.selnoNorTripCancelled : r.state == null ? Symbol.selnoNorTripApproved : r.state;
        SexpList f = new SexpList(state, tripStatus(r.pickup.area), tripInfo(r));
        if (state == Symbol.selnoNorTripNextStop) f.addSexp(RideData.geo(r.pickup.lat, r.pickup.lng));
        if (state == Symbol.selnoNorTripMissedRide) f.addSexp(dateTime(r.time));
        return f.getSexp();
    }

    private Message2 dateTime(ZonedDateTime t) {
        return RideData.list(Symbol.dateTime, t.toInstant().toEpochMilli(), data.zone);
    }

    private Message2 tripInfo(Ride r) {
        // Pickup and drop-off arrivals: the planned time, and the live one once the vehicle has sent
        // its position on the way to the pickup, or stands at the drop-off.
        Message2 pickup = arrival(r.time, r.tracked && r.state == Symbol.selnoNorTripNextStop);
        Message2 dropoff = arrival(r.time.plusMinutes(20), r.state == Symbol.selnoNorTripAlighting);
        Symbol s = r.state;
        boolean assigned = s == Symbol.selnoNorTripOnJourney || s == Symbol.selnoNorTripNextStop || s == Symbol.selnoNorTripBoarding
                || s == Symbol.selnoNorTripOnboard || s == Symbol.selnoNorTripAlighting;
        return RideData.list(Symbol.selnoNorTripInfo, r.id, RideData.date(r.time.toLocalDate()), dateTime(r.time),
                RideData.place(r.pickup, 0), RideData.place(r.dropoff, 1), RideData.flag(r.direction.startsWith("O"), Symbol.isPickup),
                RideData.flag(r.direction.endsWith("B"), Symbol.isBefore), r.note, r.name, r.riders,
                RideData.list(Symbol.selnoNorTripArrivalInfo, pickup, dropoff, assigned ? BUS : "", false),
                "", 0, true, "T-" + r.id, "B-" + r.id);
    }

    /** The code of the vehicle assigned to a ride under way. */
    public static final String BUS = "12";

    private Message2 arrival(ZonedDateTime planned, boolean live) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(data.zone));
        return RideData.list(Symbol.selnoNorStopArrivalInfo, dateTime(planned), live ? dateTime(now.plusMinutes(4)) : false,
                false, false, false);
    }

    private Message2 rideForm(Ride r) {
        Symbol s = r.state;
        Message2 status = RideData.list(Symbol.selnoNorRideStatus, !r.cancelled,
                s == Symbol.selnoNorTripAllDone, s == Symbol.selnoNorTripMissedRide,
                s == Symbol.selnoNorTripOnboard || s == Symbol.selnoNorTripAlighting, s == Symbol.selnoNorTripAlighting,
                s == Symbol.selnoNorTripBoarding, s == Symbol.selnoNorTripNextStop || s == Symbol.selnoNorTripOnJourney,
                s != null && s != Symbol.selnoNorTripNotScheduledForFuture);
        return RideData.list(Symbol.selnoNorTrip, r.id, RideData.date(r.time.toLocalDate()), dateTime(r.time),
                RideData.place(r.pickup, 0), RideData.place(r.dropoff, 1), r.direction, r.riders, 0, 0, true,
                r.pickup.area.token, status, r.payment, r.program, r.programName, "B-" + r.id, "A-" + r.id);
    }
}
