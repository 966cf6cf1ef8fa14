/*
 * Defines named symbol values for a Lisp-style value model. Each Symbol keeps its name, and its
 * constructor registers it in one shared Hashtable keyed by name. The static initializer creates
 * that table first. It then builds the language symbols (#f, #t, #error, car, cdr, quote, cond,
 * lambda) and a long set of message, status and flag names. Most are kept in public constants; the
 * rest are registered through intern and can be reached only by name. Equality and hashing use the
 * name alone, so separately built instances with one name compare equal. A symbol renders either
 * as its bare name or as a length-prefixed wire form.
 */
package app.value;

import java.util.Hashtable;
import java.util.Objects;

/**
 * Final, so no subclass can change the exact-class test in equals or the overrides below. No
 * method hands back an existing instance for a name: every constructor or intern call makes a new
 * object. As a result, == between two separately built symbols with the same name is false, and
 * code comparing symbols should use equals.
 */
public final class Symbol extends BaseValue {
    /**
     * Declared above the static block, unlike the other constants. Like them it is a blank final,
     * assigned exactly once inside the block. The compiler rejects the class if any such constant
     * is left unassigned or assigned twice.
     */
    public static final Symbol falseValue;

    static {
        // Must stay the first statement. Every Symbol built below calls symbolTable.put from its
        // constructor, and until this line runs the field is still null. A Symbol created above
        // this line would throw NullPointerException during class initialization, surfacing as
        // ExceptionInInitializerError, and the class would fail to load.
        symbolTable = new Hashtable();
        // Each of these three instances is kept in a constant and also registered under its own
        // name. Code can test a value with equals against falseValue, errorValue or trueValue.
        // That test matches any Symbol named "#f", "#error" or "#t" respectively.
        falseValue = new Symbol("#f");
        errorValue = new Symbol("#error");
        trueValue = new Symbol("#t");
        // car and cdr stay in constants, as do quote, cond and lambda further down. list, cons and
        // defun are only interned, so once this block finishes they can be found only by looking
        // up their name strings in symbolTable.
        car = new Symbol("car");
        cdr = new Symbol("cdr");
        // intern discards the object it builds. After this line the table entry under "list" is
        // the only reference that keeps that Symbol alive.
        intern("list");
        intern("cons");
        // Kept as constants so code can compare a value against these names with equals instead of
        // building a fresh Symbol for each check.
        quote = new Symbol("quote");
        cond = new Symbol("cond");
        lambda = new Symbol("lambda");
        intern("defun");
        // The three time-related names are distinct strings, so each gets its own table entry and
        // none equals another.
        date = new Symbol("Date");
        time = new Symbol("Time");
        dateTime = new Symbol("DateTime");
        // Registered only by name. Reaching this symbol later needs symbolTable.get("Shift") and a
        // cast, because the table is a raw type.
        intern("Shift");
        intern("SelnoNorDrvGPS");
        // From here the block builds the message and status names. The string passed in, not the
        // field name, is what becomes the table key and the result of rawText. Changing the text
        // inside the quotes changes both the key and the wire form; renaming the field changes
        // neither.
        selnoNorProvideServiceDay = new Symbol("SelnoNorProvideServiceDay");
        selnoNorTripAdded = new Symbol("SelnoNorTripAdded");
        selnoNorDrvLocationProviderStatus = new Symbol("SelnoNorDrvLocationProviderStatus");
        eventGps = new Symbol("EventGPS");
        header = new Symbol("Header");
        seqs = new Symbol("Seqs");
        failLogin = new Symbol("FailLogin");
        shutDown = new Symbol("ShutDown");
        doNothing = new Symbol("DoNothing");
        integerGeocode = new Symbol("IntegerGeocode");
        systemLogin = new Symbol("SystemLogin");
        simpleDateTime = new Symbol("SimpleDateTime");
        setSystemState = new Symbol("SetSystemState");
        gotoCurrentRidesScreen = new Symbol("GotoCurrentRidesScreen");
        // Registered only, like the other names built through intern in this block. Nothing in
        // this class returns it except the table.
        intern("WscRiderRegister");
        wscRiderPing = new Symbol("WscRiderPing");
        wscRiderDeregister = new Symbol("WscRiderDeregister");
        wssRiderPing = new Symbol("WssRiderPing");
        wssRiderRegistered = new Symbol("WssRiderRegistered");
        wssRiderTripApproved = new Symbol("WssRiderTripApproved");
        wssRiderAlighted = new Symbol("WssRiderAlighted");
        wssRiderAlighting = new Symbol("WssRiderAlighting");
        wssRiderBoarded = new Symbol("WssRiderBoarded");
        wssRiderBoarding = new Symbol("WssRiderBoarding");
        wssRiderCancelled = new Symbol("WssRiderCancelled");
        wssRiderDepartedDropOff = new Symbol("WssRiderDepartedDropOff");
        wssRiderDepartedPickUp = new Symbol("WssRiderDepartedPickUp");
        wssRiderDroppingOff = new Symbol("WssRiderDroppingOff");
        wssRiderMissedDropOff = new Symbol("WssRiderMissedDropOff");
        wssRiderMissedPickUp = new Symbol("WssRiderMissedPickUp");
        wssRiderOnJourney = new Symbol("WssRiderOnJourney");
        wssRiderPickingUp = new Symbol("WssRiderPickingUp");
        wssRiderJourneyGps = new Symbol("WssRiderJourneyGps");
        wssRiderUnassigned = new Symbol("WssRiderUnassigned");
        wssRiderAccountInactive = new Symbol("WssRiderAccountInactive");
        wssRiderAccountRemoved = new Symbol("WssRiderAccountRemoved");
        wssRiderAccountPara = new Symbol("WssRiderAccountPara");
        wssRiderAccountPrograms = new Symbol("WssRiderAccountPrograms");
        wssRiderAccountAddresses = new Symbol("WssRiderAccountAddresses");
        wssRiderParaStatuses = new Symbol("WssRiderParaStatuses");
        setTripStatus = new Symbol("SetTripStatus");
        intern("SelnoNorPushShutDown");
        selnoNorPushLogout = new Symbol("SelnoNorPushLogout");
        selnoNorPushUnsubscribed = new Symbol("SelnoNorPushUnsubscribed");
        selnoNorPushSubscribed = new Symbol("SelnoNorPushSubscribed");
        intern("SelnoNorPushGps");
        selnoNorLogin = new Symbol("SelnoNorLogin");
        selnoNorLogout = new Symbol("SelnoNorLogout");
        selnoNorGetServiceDay = new Symbol("SelnoNorGetServiceDay");
        selnoNorGetFutureTrips = new Symbol("SelnoNorGetFutureTrips");
        selnoNorGetPastTrips = new Symbol("SelnoNorGetPastTrips");
        selnoNorGetCancelledTrips = new Symbol("SelnoNorGetCancelledTrips");
        selnoNorChangePassword = new Symbol("SelnoNorChangePassword");
        selnoNorCancelTrip = new Symbol("SelnoNorCancelTrip");
        selnoNorSignup = new Symbol("SelnoNorSignup");
        selnoNorGetAnnouncement = new Symbol("SelnoNorGetAnnouncement");
        selnoNorForgottenPassword = new Symbol("SelnoNorForgottenPassword");
        selnoNorHideTrip = new Symbol("SelnoNorHideTrip");
        selnoNorGetHelpLink = new Symbol("SelnoNorGetHelpLink");
        selnoNorGetAbout = new Symbol("SelnoNorGetAbout");
        selnoNorSetAbout = new Symbol("SelnoNorSetAbout");
        selnoNorTransferRoutes = new Symbol("SelnoNorTransferRoutes");
        selnoNorGtfsRoutes = new Symbol("SelnoNorGtfsRoutes");
        selnoNorGtfsRoute = new Symbol("SelnoNorGtfsRoute");
        selnoNorGtfsStopTimes = new Symbol("SelnoNorGtfsStopTimes");
        selnoNorGtfsStopTime = new Symbol("SelnoNorGtfsStopTime");
        selnoNorGetTransferRoutes = new Symbol("SelnoNorGetTransferRoutes");
        selnoNorGtfsStops = new Symbol("SelnoNorGtfsStops");
        selnoNorGtfsStop = new Symbol("SelnoNorGtfsStop");
        selnoNorGeocode = new Symbol("SelnoNorGeocode");
        selnoNorProvideGeocode = new Symbol("SelnoNorProvideGeocode");
        selnoNorStopStrings = new Symbol("SelnoNorStopStrings");
        selnoNorProc = new Symbol("SelnoNorProc");
        selnoNorGetCurrentTrip = new Symbol("SelnoNorGetCurrentTrip");
        selnoNorCurrentTrip = new Symbol("SelnoNorCurrentTrip");
        intern("SelnoNorRquestedTime");
        selnoNorTripStatus = new Symbol("SelnoNorTripStatus");
        selnoNorTripNotComing = new Symbol("SelnoNorTripNotComing");
        selnoNorTripNotScheduledForFuture = new Symbol("SelnoNorTripNotScheduledForFuture");
        selnoNorTripAlighting = new Symbol("SelnoNorTripAlighting");
        selnoNorTripBoarding = new Symbol("SelnoNorTripBoarding");
        selnoNorTripMissedRide = new Symbol("SelnoNorTripMissedRide");
        selnoNorTripOnboard = new Symbol("SelnoNorTripOnboard");
        selnoNorTripNextStop = new Symbol("SelnoNorTripNextStop");
        selnoNorTripOnJourney = new Symbol("SelnoNorTripOnJourney");
        selnoNorTripUnscheduledPast = new Symbol("SelnoNorTripUnscheduledPast");
        selnoNorTripAllDone = new Symbol("SelnoNorTripAllDone");
        selnoNorTripAlightNext = new Symbol("SelnoNorTripAlightNext");
        selnoNorTripEnrouting = new Symbol("OdtTiderTripEnrouting");
        selnoNorTripCancelled = new Symbol("SelnoNorTripCancelled");
        selnoNorForgottenPasswordHandled = new Symbol("SelnoNorForgottenPasswordHandled");
        selnoNorTripApproved = new Symbol("SelnoNorTripApproved");
        selnoNorTripNotApproved = new Symbol("SelnoNorTripNotApproved");
        selnoNorResetPassword = new Symbol("SelnoNorResetPassword");
        selnoNorStartSession = new Symbol("SelnoNorStartSession");
        selnoNorCurrentTrips = new Symbol("SelnoNorCurrentTrips");
        selnoNorServiceAreas = new Symbol("SelnoNorServiceAreas");
        selnoNorServiceArea = new Symbol("SelnoNorServiceArea");
        selnoNorDetailedServiceAreas = new Symbol("SelnoNorDetailedServiceAreas");
        selnoNorDetailedServiceArea = new Symbol("SelnoNorDetailedServiceArea");
        selnoNorTransitStops = new Symbol("SelnoNorTransitStops");
        selnoNorTransitStop = new Symbol("SelnoNorTransitStop");
        selnoNorServiceAreaStopDelta = new Symbol("SelnoNorServiceAreaStopDelta");
        selnoNorAddress = new Symbol("SelnoNorAddress");
        selnoNorGetServiceAreaStops = new Symbol("SelnoNorGetServiceAreaStops");
        selnoNorTripNoService = new Symbol("SelnoNorTripNoService");
        odtServiceShifts = new Symbol("OdtServiceShifts");
        odtServiceShift = new Symbol("OdtServiceShift");
        selnoNorTripNotAdded = new Symbol("SelnoNorTripNotAdded");
        selnoNorTripArrivalInfo = new Symbol("SelnoNorTripArrivalInfo");
        selnoNorStopArrivalInfo = new Symbol("SelnoNorStopArrivalInfo");
        selnoNorFutureTrips = new Symbol("SelnoNorFutureTrips");
        selnoNorPastTrips = new Symbol("SelnoNorPastTrips");
        selnoNorTrips = new Symbol("SelnoNorTrips");
        selnoNorTrip = new Symbol("SelnoNorTrip");
        selnoNorBadPassword = new Symbol("SelnoNorBadPassword");
        selnoNorPasswordChanged = new Symbol("SelnoNorPasswordChanged");
        selnoNorBadCurrentPassword = new Symbol("SelnoNorBadCurrentPassword");
        selnoNorCancelledTrips = new Symbol("SelnoNorCancelledTrips");
        selnoNorTripNotCancelled = new Symbol("SelnoNorTripNotCancelled");
        selnoNorSignedUp = new Symbol("SelnoNorSignedUp");
        selnoNorNotSignedUp = new Symbol("SelnoNorNotSignedUp");
        selnoNorTripInfo = new Symbol("SelnoNorTripInfo");
        selnoNorTripIsCancelled = new Symbol("SelnoNorTripIsCancelled");
        selnoNorSetAnnouncement = new Symbol("SelnoNorSetAnnouncement");
        selnoNorTripIsHidden = new Symbol("SelnoNorTripIsHidden");
        selnoNorSetHelpLink = new Symbol("SelnoNorSetHelpLink");
        selnoNorSetTos = new Symbol("SelnoNorSetTos");
        selnoNorGetServiceAreas = new Symbol("SelnoNorGetServiceAreas");
        selnoNorSetServiceAreas = new Symbol("SelnoNorSetServiceAreas");
        selnoNorAddTripV2 = new Symbol("OdtRiderAddTripV2");
        intern("OdtRiderAddTripV3");
        selnoNorGetAddressSuggestions = new Symbol("SelnoNorGetAddressSuggestions");
        selnoNorGetRecentLocations = new Symbol("SelnoNorGetRecentLocations");
        selnoNorError = new Symbol("SelnoNorError");
        selnoNorRecentLocations = new Symbol("SelnoNorRecentLocations");
        selnoNorLocations = new Symbol("SelnoNorLocations");
        selnoNorLocationAddress = new Symbol("SelnoNorLocationAddress");
        selnoNorLocationTransitStop = new Symbol("SelnoNorLocationTransitStop");
        selnoNorLocationPoi = new Symbol("SelnoNorLocationPoi");
        selnoNorAddLocation = new Symbol("SelnoNorAddLocation");
        selnoNorLocationAdded = new Symbol("SelnoNorLocationAdded");
        selnoNorGetSignupFlag = new Symbol("SelnoNorGetSignupFlag");
        selnoNorSignupFlagProvided = new Symbol("SelnoNorSignupFlagProvided");
        selnoNorGetStopCount = new Symbol("SelnoNorGetStopCount");
        selnoNorStopCount = new Symbol("SelnoNorStopCount");
        selnoNorPoiSuggestion = new Symbol("SelnoNorPoiSuggestion");
        selnoNorPoiSuggestions = new Symbol("SelnoNorPoiSuggestions");
        intern("SelnoNorGetPoiSuggestions");
        selnoNorProvidePoiSuggestions = new Symbol("SelnoNorProvidePoiSuggestions");
        selnoNorPoi = new Symbol("SelnoNorPoi");
        selnoNorSetServiceAreaStops = new Symbol("SelnoNorSetServiceAreaStops");
        selnoNorDayServiceAreaStopsDelta = new Symbol("SelnoNorDayServiceAreaStopsDelta");
        selnoNorServiceAreaStopsDelta = new Symbol("SelnoNorServiceAreaStopsDelta");
        selnoNorNoService = new Symbol("SelnoNorNoService");
        selnoNorRideStatus = new Symbol("SelnoNorRideStatus");
        // The Is-prefixed names go through the same constructor as every other name here. This
        // class stores and compares them in the same way and gives them no special meaning.
        isActive = new Symbol("IsActive");
        isAssigned = new Symbol("IsAssigned");
        isArrivedToPickup = new Symbol("IsArrivedToPickup");
        isArrivedToDropoff = new Symbol("IsArrivedToDropoff");
        isJourneyStarted = new Symbol("IsJourneyStarted");
        isJourneyEnded = new Symbol("IsJourneyEnded");
        isEnroutedToPickup = new Symbol("IsEnroutedToPickup");
        isBoarded = new Symbol("IsBoarded");
        isAlighted = new Symbol("IsAlighted");
        isPickup = new Symbol("IsPickup");
        isBefore = new Symbol("IsBefore");
        isAccessible = new Symbol("IsAccessible");
        isAddition = new Symbol("IsAddition");
        isMedicalFacility = new Symbol("IsMedicalFacility");
        selnoNorProvideAddressSuggestions = new Symbol("SelnoNorProvideAddressSuggestions");
        selnoNorAddressSuggestion = new Symbol("SelnoNorAddressSuggestion");
        selnoNorAddressSuggestions = new Symbol("SelnoNorAddressSuggestions");
        selnoNorGetNextStops = new Symbol("SelnoNorGetNextStops");
        selnoNorNextStops = new Symbol("SelnoNorNextStops");
        selnoNorServiceAreaGeofenceInfo = new Symbol("SelnoNorServiceAreaGeofenceInfo");
        selnoNorOutsideFenceInfo = new Symbol("SelnoNorOutsideFenceInfo");
        selnoNorOutsideFenceList = new Symbol("SelnoNorOutsideFenceList");
        selnoNorGetServiceAreaGeofence = new Symbol("SelnoNorGetServiceAreaGeofence");
        selnoNorSetServiceAreaGeofence = new Symbol("SelnoNorSetServiceAreaGeofence");
        selnoNorNotInGeofenceGeocode = new Symbol("SelnoNorNotInGeofenceGeocode");
        integerGeocodeList = new Symbol("IntegerGeocodeList");
        selnoNorInsideFenceList = new Symbol("SelnoNorInsideFenceList");
        selnoNorSetServiceAreaPois = new Symbol("SelnoNorSetServiceAreaPois");
        selnoNorGetServiceAreaPois = new Symbol("SelnoNorGetServiceAreaPois");
        selnoNorDayServiceAreaPoisDelta = new Symbol("SelnoNorDayServiceAreaPoisDelta");
        selnoNorServiceAreaPoisDelta = new Symbol("SelnoNorServiceAreaPoisDelta");
        selnoNorServiceAreaPoiDelta = new Symbol("SelnoNorServiceAreaPoiDelta");
        selnoNorFavouriteRide = new Symbol("SelnoNorFavouriteRide");
        selnoNorFavouriteRides = new Symbol("SelnoNorFavouriteRides");
        selnoNorGetFavouriteRides = new Symbol("SelnoNorGetFavouriteRides");
        selnoNorGotFavouriteRides = new Symbol("SelnoNorGotFavouriteRides");
        selnoNorAddFavouriteRide = new Symbol("SelnoNorAddFavouriteRide");
        selnoNorFavouriteRideAdded = new Symbol("SelnoNorFavouriteRideAdded");
        selnoNorDeleteFavouriteRide = new Symbol("SelnoNorDeleteFavouriteRide");
        selnoNorFavouriteRideDeleted = new Symbol("SelnoNorFavouriteRideDeleted");
        intern("SelnoNorSuggestStops");
        selnoNorProvideStopSuggestion = new Symbol("SelnoNorProvideStopSuggestion");
        selnoNorGetParaAccountInfo = new Symbol("SelnoNorGetParaAccountInfo");
        selnoNorSetParaAccountInfo = new Symbol("SelnoNorSetParaAccountInfo");
        selnoNorAccountPrograms = new Symbol("SelnoNorAccountPrograms");
        selnoNorAccountProgram = new Symbol("SelnoNorAccountProgram");
        selnoNorParaStatuses = new Symbol("SelnoNorParaStatuses");
        selnoNorParaStatus = new Symbol("SelnoNorParaStatus");
        selnoNorGetParaPaymentTypes = new Symbol("SelnoNorGetParaPaymentTypes");
        selnoNorSetParaPaymentTypes = new Symbol("SelnoNorSetParaPaymentTypes");
        selnoNorParaPaymentTypes = new Symbol("SelnoNorParaPaymentTypes");
        selnoNorParaPaymentType = new Symbol("SelnoNorParaPaymentType");
        selnoNorAccountAddresses = new Symbol("SelnoNorAccountAddresses");
        selnoNorAccountAddress = new Symbol("SelnoNorAccountAddress");
        selnoNorAccountPara = new Symbol("SelnoNorAccountPara");
        selnoNorAccountUpdate = new Symbol("SelnoNorAccountUpdate");
        selnoNorRemoveAccount = new Symbol("SelnoNorRemoveAccount");
        selnoNorAccountRemoved = new Symbol("SelnoNorAccountRemoved");
        selnoNorGetGeneralAddressSuggestion = new Symbol("SelnoNorGetGeneralAddressSuggestion");
        selnoNorGeneralGeocode = new Symbol("SelnoNorGeneralGeocode");
        selnoNorPossibleGeocodes = new Symbol("SelnoNorPossibleGeocodes");
        selnoNorPossibleGeocode = new Symbol("SelnoNorPossibleGeocode");
        selnoNorInsideGeofenceCheck = new Symbol("SelnoNorInsideGeofenceCheck");
        selnoNorIsInsideGeofence = new Symbol("SelnoNorIsInsideGeofence");
        selnoNorGetPickupStopCount = new Symbol("SelnoNorGetPickupStopCount");
        selnoNorGotPickupStopCount = new Symbol("SelnoNorGotPickupStopCount");
        actionUpdateCurrentTripScreen = new Symbol("ActionUpdateCurrentTripScreen");
        // Assigned after every symbol has been built. That order is harmless here because nothing
        // in the block builds a wire form. If toWireForm were called from the block before this
        // line, the concatenation would read a null separator and insert the text "null".
        separator = String.valueOf(':');
    }

    /**
     * Set once from the constructor argument. It is the key used in symbolTable, the whole result
     * of rawText, the text after the colon in toWireForm, and the only input to equals and
     * hashCode.
     */
    public final String name;
    /**
     * This constant and every one below it are assigned in the static block above. Java allows an
     * initializer to assign a blank final declared later in the class, as long as the name appears
     * only as the target of the assignment.
     */
    public static final Symbol errorValue;
    public static final Symbol trueValue;
    public static final Symbol car;
    public static final Symbol cdr;
    public static final Symbol quote;
    public static final Symbol cond;
    public static final Symbol lambda;
    public static final Symbol date;
    public static final Symbol time;
    public static final Symbol dateTime;
    public static final Symbol selnoNorProvideServiceDay;
    public static final Symbol selnoNorTripAdded;
    public static final Symbol selnoNorDrvLocationProviderStatus;
    public static final Symbol eventGps;
    public static final Symbol header;
    public static final Symbol seqs;
    public static final Symbol failLogin;
    public static final Symbol shutDown;
    public static final Symbol doNothing;
    public static final Symbol integerGeocode;
    public static final Symbol systemLogin;
    public static final Symbol simpleDateTime;
    public static final Symbol setSystemState;
    public static final Symbol gotoCurrentRidesScreen;
    /**
     * The Wsc and Wss groups differ only in their names. This class stores, registers and compares
     * both groups in the same way.
     */
    public static final Symbol wscRiderPing;
    public static final Symbol wscRiderDeregister;
    public static final Symbol wssRiderPing;
    public static final Symbol wssRiderRegistered;
    public static final Symbol wssRiderTripApproved;
    public static final Symbol wssRiderAlighted;
    public static final Symbol wssRiderAlighting;
    public static final Symbol wssRiderBoarded;
    public static final Symbol wssRiderBoarding;
    public static final Symbol wssRiderCancelled;
    public static final Symbol wssRiderDepartedDropOff;
    public static final Symbol wssRiderDepartedPickUp;
    public static final Symbol wssRiderDroppingOff;
    public static final Symbol wssRiderMissedDropOff;
    public static final Symbol wssRiderMissedPickUp;
    public static final Symbol wssRiderOnJourney;
    public static final Symbol wssRiderPickingUp;
    public static final Symbol wssRiderJourneyGps;
    public static final Symbol wssRiderUnassigned;
    public static final Symbol wssRiderAccountInactive;
    public static final Symbol wssRiderAccountRemoved;
    public static final Symbol wssRiderAccountPara;
    public static final Symbol wssRiderAccountPrograms;
    public static final Symbol wssRiderAccountAddresses;
    public static final Symbol wssRiderParaStatuses;
    public static final Symbol setTripStatus;
    public static final Symbol selnoNorPushLogout;
    public static final Symbol selnoNorPushUnsubscribed;
    public static final Symbol selnoNorPushSubscribed;
    public static final Symbol selnoNorLogin;
    public static final Symbol selnoNorLogout;
    public static final Symbol selnoNorGetServiceDay;
    public static final Symbol selnoNorGetFutureTrips;
    public static final Symbol selnoNorGetPastTrips;
    public static final Symbol selnoNorGetCancelledTrips;
    public static final Symbol selnoNorChangePassword;
    public static final Symbol selnoNorCancelTrip;
    public static final Symbol selnoNorSignup;
    public static final Symbol selnoNorGetAnnouncement;
    public static final Symbol selnoNorForgottenPassword;
    public static final Symbol selnoNorHideTrip;
    public static final Symbol selnoNorGetHelpLink;
    public static final Symbol selnoNorGetAbout;
    public static final Symbol selnoNorSetAbout;
    public static final Symbol selnoNorTransferRoutes;
    public static final Symbol selnoNorGtfsRoutes;
    public static final Symbol selnoNorGtfsRoute;
    public static final Symbol selnoNorGtfsStopTimes;
    public static final Symbol selnoNorGtfsStopTime;
    public static final Symbol selnoNorGetTransferRoutes;
    public static final Symbol selnoNorGtfsStops;
    public static final Symbol selnoNorGtfsStop;
    public static final Symbol selnoNorGeocode;
    public static final Symbol selnoNorProvideGeocode;
    public static final Symbol selnoNorStopStrings;
    public static final Symbol selnoNorProc;
    public static final Symbol selnoNorGetCurrentTrip;
    public static final Symbol selnoNorCurrentTrip;
    public static final Symbol selnoNorTripStatus;
    public static final Symbol selnoNorTripNotComing;
    public static final Symbol selnoNorTripNotScheduledForFuture;
    public static final Symbol selnoNorTripAlighting;
    public static final Symbol selnoNorTripBoarding;
    public static final Symbol selnoNorTripMissedRide;
    public static final Symbol selnoNorTripOnboard;
    public static final Symbol selnoNorTripNextStop;
    public static final Symbol selnoNorTripOnJourney;
    public static final Symbol selnoNorTripUnscheduledPast;
    public static final Symbol selnoNorTripAllDone;
    public static final Symbol selnoNorTripAlightNext;
    public static final Symbol selnoNorTripEnrouting;
    public static final Symbol selnoNorTripCancelled;
    public static final Symbol selnoNorForgottenPasswordHandled;
    public static final Symbol selnoNorTripApproved;
    public static final Symbol selnoNorTripNotApproved;
    public static final Symbol selnoNorResetPassword;
    public static final Symbol selnoNorStartSession;
    public static final Symbol selnoNorCurrentTrips;
    public static final Symbol selnoNorServiceAreas;
    public static final Symbol selnoNorServiceArea;
    public static final Symbol selnoNorDetailedServiceAreas;
    public static final Symbol selnoNorDetailedServiceArea;
    public static final Symbol selnoNorTransitStops;
    public static final Symbol selnoNorTransitStop;
    public static final Symbol selnoNorServiceAreaStopDelta;
    public static final Symbol selnoNorAddress;
    public static final Symbol selnoNorGetServiceAreaStops;
    public static final Symbol selnoNorTripNoService;
    public static final Symbol odtServiceShifts;
    public static final Symbol odtServiceShift;
    public static final Symbol selnoNorTripNotAdded;
    public static final Symbol selnoNorTripArrivalInfo;
    public static final Symbol selnoNorStopArrivalInfo;
    public static final Symbol selnoNorFutureTrips;
    public static final Symbol selnoNorPastTrips;
    public static final Symbol selnoNorTrips;
    public static final Symbol selnoNorTrip;
    public static final Symbol selnoNorBadPassword;
    public static final Symbol selnoNorPasswordChanged;
    public static final Symbol selnoNorBadCurrentPassword;
    public static final Symbol selnoNorCancelledTrips;
    public static final Symbol selnoNorTripNotCancelled;
    public static final Symbol selnoNorSignedUp;
    public static final Symbol selnoNorNotSignedUp;
    public static final Symbol selnoNorTripInfo;
    public static final Symbol selnoNorTripIsCancelled;
    public static final Symbol selnoNorSetAnnouncement;
    public static final Symbol selnoNorTripIsHidden;
    public static final Symbol selnoNorSetHelpLink;
    public static final Symbol selnoNorSetTos;
    public static final Symbol selnoNorGetServiceAreas;
    public static final Symbol selnoNorSetServiceAreas;
    public static final Symbol selnoNorAddTripV2;
    public static final Symbol selnoNorGetAddressSuggestions;
    public static final Symbol selnoNorGetRecentLocations;
    public static final Symbol selnoNorError;
    public static final Symbol selnoNorRecentLocations;
    public static final Symbol selnoNorLocations;
    public static final Symbol selnoNorLocationAddress;
    public static final Symbol selnoNorLocationTransitStop;
    public static final Symbol selnoNorLocationPoi;
    public static final Symbol selnoNorAddLocation;
    public static final Symbol selnoNorLocationAdded;
    public static final Symbol selnoNorGetSignupFlag;
    public static final Symbol selnoNorSignupFlagProvided;
    public static final Symbol selnoNorGetStopCount;
    public static final Symbol selnoNorStopCount;
    public static final Symbol selnoNorPoiSuggestion;
    public static final Symbol selnoNorPoiSuggestions;
    public static final Symbol selnoNorProvidePoiSuggestions;
    public static final Symbol selnoNorPoi;
    public static final Symbol selnoNorSetServiceAreaStops;
    public static final Symbol selnoNorDayServiceAreaStopsDelta;
    public static final Symbol selnoNorServiceAreaStopsDelta;
    public static final Symbol selnoNorNoService;
    public static final Symbol selnoNorRideStatus;
    public static final Symbol isActive;
    public static final Symbol isAssigned;
    public static final Symbol isArrivedToPickup;
    public static final Symbol isArrivedToDropoff;
    public static final Symbol isJourneyStarted;
    public static final Symbol isJourneyEnded;
    public static final Symbol isEnroutedToPickup;
    public static final Symbol isBoarded;
    public static final Symbol isAlighted;
    public static final Symbol isPickup;
    public static final Symbol isBefore;
    public static final Symbol isAccessible;
    public static final Symbol isAddition;
    public static final Symbol isMedicalFacility;
    public static final Symbol selnoNorProvideAddressSuggestions;
    public static final Symbol selnoNorAddressSuggestion;
    public static final Symbol selnoNorAddressSuggestions;
    public static final Symbol selnoNorGetNextStops;
    public static final Symbol selnoNorNextStops;
    public static final Symbol selnoNorServiceAreaGeofenceInfo;
    public static final Symbol selnoNorOutsideFenceInfo;
    public static final Symbol selnoNorOutsideFenceList;
    public static final Symbol selnoNorGetServiceAreaGeofence;
    public static final Symbol selnoNorSetServiceAreaGeofence;
    public static final Symbol selnoNorNotInGeofenceGeocode;
    public static final Symbol integerGeocodeList;
    public static final Symbol selnoNorInsideFenceList;
    public static final Symbol selnoNorSetServiceAreaPois;
    public static final Symbol selnoNorGetServiceAreaPois;
    public static final Symbol selnoNorDayServiceAreaPoisDelta;
    public static final Symbol selnoNorServiceAreaPoisDelta;
    public static final Symbol selnoNorServiceAreaPoiDelta;
    public static final Symbol selnoNorFavouriteRide;
    public static final Symbol selnoNorFavouriteRides;
    public static final Symbol selnoNorGetFavouriteRides;
    public static final Symbol selnoNorGotFavouriteRides;
    public static final Symbol selnoNorAddFavouriteRide;
    public static final Symbol selnoNorFavouriteRideAdded;
    public static final Symbol selnoNorDeleteFavouriteRide;
    public static final Symbol selnoNorFavouriteRideDeleted;
    public static final Symbol selnoNorProvideStopSuggestion;
    public static final Symbol selnoNorGetParaAccountInfo;
    public static final Symbol selnoNorSetParaAccountInfo;
    public static final Symbol selnoNorAccountPrograms;
    public static final Symbol selnoNorAccountProgram;
    public static final Symbol selnoNorParaStatuses;
    public static final Symbol selnoNorParaStatus;
    public static final Symbol selnoNorGetParaPaymentTypes;
    public static final Symbol selnoNorSetParaPaymentTypes;
    public static final Symbol selnoNorParaPaymentTypes;
    public static final Symbol selnoNorParaPaymentType;
    public static final Symbol selnoNorAccountAddresses;
    public static final Symbol selnoNorAccountAddress;
    public static final Symbol selnoNorAccountPara;
    public static final Symbol selnoNorAccountUpdate;
    public static final Symbol selnoNorRemoveAccount;
    public static final Symbol selnoNorAccountRemoved;
    public static final Symbol selnoNorGetGeneralAddressSuggestion;
    public static final Symbol selnoNorGeneralGeocode;
    public static final Symbol selnoNorPossibleGeocodes;
    public static final Symbol selnoNorPossibleGeocode;
    public static final Symbol selnoNorInsideGeofenceCheck;
    public static final Symbol selnoNorIsInsideGeofence;
    public static final Symbol selnoNorGetPickupStopCount;
    public static final Symbol selnoNorGotPickupStopCount;
    public static final Symbol actionUpdateCurrentTripScreen;
    /**
     * Holds the single character ':' as a String. toWireForm writes it between the decimal length
     * and the name.
     */
    public static final String separator;
    /**
     * Maps each name string to the Symbol most recently built with it. It is a raw type, so keys
     * and values are plain Objects to the compiler and readers must cast. Hashtable methods are
     * synchronized, so constructors running at once each lock the table for their put. The field
     * is public and its map can be changed by any caller. Such a change alters later lookups but
     * not the name held by any Symbol.
     */
    public static final Hashtable symbolTable;

    /**
     * Registers on every call, even when the name is already present. Hashtable.put replaces the
     * earlier entry, so the table then points at the new instance. Older instances remain usable
     * and still equal the new one. A null name makes put throw NullPointerException, so the
     * constructor never completes for a null name.
     */
    public Symbol(String s) {
        // Assigned before the put so the object placed in the table already carries its name when
        // another thread reads it from the table.
        name = s;
        // The previous entry returned by put is ignored. The constructor reports no collision, so
        // a repeated name silently changes which instance a lookup returns.
        symbolTable.put(s, this);
    }

    /**
     * Builds a Symbol only for its effect on symbolTable and returns nothing. A caller that needs
     * the instance must read it back by name. Interning a name that already exists swaps in a
     * fresh object. For example, intern("car") after class initialization makes the table entry
     * for "car" a different object from Symbol.car, though the two stay equal.
     */
    public static void intern(String s) {
        // The new instance is not stored anywhere in this method. The table's reference is what
        // keeps it reachable.
        new Symbol(s);
    }

    /**
     * Equality is by name. Symbol.car equals any other Symbol named "car", whether it came from
     * the constructor or from intern. The exact-class test means a value of another BaseValue type
     * with the same text is never equal. Passing null returns false rather than throwing.
     */
    @Override
    public final boolean equals(final Object o) {
        // The identity check is a fast path for the common case of comparing against a stored
        // constant. Objects.equals then falls back to String.equals, which is case-sensitive: a
        // Symbol named "Date" and one named "date" are not equal.
        return this == o || (o != null && Symbol.class == o.getClass() && Objects.equals(this.name, ((Symbol) o).name));
    }

    // Length-prefixed form, e.g. "3:car".
    @Override
    public final String toWireForm() {
        // The length counts UTF-16 chars, not bytes. For example, "#f" becomes "2:#f" and
        // "SelnoNorLogin" becomes "13:SelnoNorLogin". A reader can split at the first colon and
        // take exactly that many characters, so a name that itself contains a colon still parses.
        // An empty name gives "0:".
        return name.length() + separator + name;
    }

    /**
     * Gives the bare name with no length or separator. A Symbol named "#t" yields "#t" here but
     * "2:#t" from toWireForm. An empty name yields an empty string, which, unlike the wire form
     * "0:", carries no marker that a value was present.
     */
    @Override
    public final String rawText() {
        // Returns the stored reference itself. Because String is immutable, a caller cannot use it
        // to change the symbol's name or its table key.
        return name;
    }

    /**
     * Agrees with equals because both depend only on name, so equal symbols always land in the
     * same bucket of a hash-based collection. That includes instances that replaced one another in
     * symbolTable.
     */
    @Override
    public final int hashCode() {
        // Objects.hash wraps its one argument in an array, so the result is 31 plus
        // name.hashCode(). For a name "a", whose String hash is 97, this gives 128. A Symbol's
        // hash therefore never matches the hash of its own name string.
        return Objects.hash(name);
    }
}
