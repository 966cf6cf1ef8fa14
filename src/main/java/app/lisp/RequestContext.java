/*
 * Evaluates incoming messages shaped as Lisp-like expressions and dispatches list forms to
 * registered MessageHandler objects. A static table maps each handler's side symbol to a
 * FunctionEntry and is filled once when the class loads. Each context starts with a copy of that
 * table. evaluate walks an expression: atoms return themselves, symbols resolve through
 * lookupFunction, and a list headed by a symbol either comes back unchanged, goes raw to the proc
 * handler, or has its arguments evaluated and passed to a handler. That last step runs only if the
 * handler's priority allows the caller's subrType.
 */
package app.lisp;

import logging.Log2;

import app.handlers.AlertMessageHandler;
import app.handlers.BannerMessageHandler;
import app.handlers.TripNotCancelledHandler;
import app.handlers.GeocodeHandler;
import app.handlers.RecentLocationsHandler;
import app.handlers.PoiSuggestionsHandler;
import app.handlers.BadCurrentPasswordHandler;
import app.handlers.ErrorHandler;
import app.handlers.StopSuggestionHandler;
import app.handlers.ProcSubr;
import app.handlers.FavouriteRideAddedHandler;
import app.handlers.FavouriteRideDeletedHandler;
import app.handlers.FavouriteRidesHandler;
import app.handlers.FailLoginHandler;
import app.handlers.FutureTripsHandler;
import app.handlers.InsideGeofenceHandler;
import app.handlers.LocationAddedSubr;
import app.handlers.LoginAgainSubr;
import app.handlers.LogoutSubr;
import app.handlers.NoServiceHandler;
import app.handlers.NoopHandler;
import app.handlers.NotInGeofenceGeocodeSubr;
import app.handlers.NotifyMessageHandler;
import app.handlers.PassThroughSubr;
import app.handlers.PasswordChangedSubr;
import app.handlers.PickupStopCountHandler;
import app.handlers.PopupMessageHandler;
import app.handlers.TripHiddenHandler;
import app.handlers.AddressSuggestionsHandler;
import app.handlers.ResetPasswordHandler;
import app.handlers.CancelledTripsHandler;
import app.handlers.ServiceDayHandler;
import app.handlers.TripCancelledHandler;
import app.handlers.TripNotAddedHandler;
import app.handlers.BadPasswordHandler;
import app.handlers.RideAddedHandler;
import app.handlers.ServiceAreaGeofenceHandler;
import app.handlers.ServiceAreaPoisHandler;
import app.handlers.SetAccountInfoHandler;
import app.handlers.SetCurrentRidesHandler;
import app.handlers.SetFlagSubr;
import app.handlers.SetPaymentTypesHandler;
import app.handlers.SetServiceAreasSubr;
import app.handlers.SetTransitStopsSubr;
import app.handlers.ShowAlertSubr;
import app.handlers.ShowErrorSubr;
import app.handlers.ShowMessageSubr;
import app.handlers.ShowToastSubr;
import app.handlers.ShutDownSubr;
import app.handlers.StartSessionSubr;
import app.handlers.StopCountResponseSubr;
import app.handlers.StopCountSubr;

import app.ride.subscription.AccountAddressesHandler;
import app.ride.subscription.AccountInactiveHandler;
import app.ride.subscription.AccountParaHandler;
import app.ride.subscription.AccountProgramsHandler;
import app.ride.subscription.AccountRemovedHandler;
import app.ride.subscription.AlightedHandler;
import app.ride.subscription.AlightingHandler;
import app.ride.subscription.BoardedHandler;
import app.ride.subscription.BoardingHandler;
import app.ride.subscription.CancelledHandler;
import app.ride.subscription.DepartedDropOffHandler;
import app.ride.subscription.DepartedPickupHandler;
import app.ride.subscription.DroppingOffHandler;
import app.ride.subscription.JourneyGpsHandler;
import app.ride.subscription.LogoutRequestHandler;
import app.ride.subscription.MissedDropOffHandler;
import app.ride.subscription.MissedPickupHandler;
import app.ride.subscription.OnJourneyHandler;
import app.ride.subscription.ParaStatusesHandler;
import app.ride.subscription.PickingUpHandler;
import app.ride.subscription.PingHandler;
import app.ride.subscription.PushSubscribedHandler;
import app.ride.subscription.PushUnsubscribedHandler;
import app.ride.subscription.RiderAlightedHandler;
import app.ride.subscription.RiderRegisteredHandler;
import app.ride.subscription.RiderUnassignedHandler;

import app.side.DefaultSide;
import app.side.EndSide;
import app.side.LeadingSide;
import app.side.MessageHandler;
import app.side.NoneSide;
import app.side.StartSide;

import app.sexp.HeaderBuilder;
import app.sexp.Message2;
import app.sexp.Pair;

import app.value.BaseValue;
import app.value.StringValue;
import app.value.Symbol;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * A process-wide registry built in the static block, plus one environment per instance. Handlers
 * receive this context, so they can reach its environment while they run.
 */
public final class RequestContext {
    /**
     * Maps Symbol to FunctionEntry for every handler registered in the static block. It is shared
     * by all instances and is read only when a context is constructed.
     */
    public static final HashMap functionTable;
    /**
     * Per-instance copy of functionTable, consulted by lookupFunction. Adding or replacing a key
     * here affects only this context.
     */
    public final HashMap environment = new HashMap();
    /**
     * Head symbols whose whole list is returned unevaluated by evaluate. These forms are carried
     * as data, not called.
     */
    public static final HashSet bypassedSymbols = new HashSet();

    static {
        // The table must exist before the register calls below, because register writes into it.
        HashMap hashMap = new HashMap();
        functionTable = hashMap;
        // Symbol.errorValue is in this set, so an error list such as the one lookupFunction builds
        // passes through evaluate unchanged instead of being dispatched.
        bypassedSymbols.add(Symbol.setSystemState);
        bypassedSymbols.add(Symbol.gotoCurrentRidesScreen);
        bypassedSymbols.add(Symbol.date);
        bypassedSymbols.add(Symbol.dateTime);
        bypassedSymbols.add(Symbol.header);
        bypassedSymbols.add(Symbol.integerGeocode);
        bypassedSymbols.add(Symbol.systemLogin);
        bypassedSymbols.add(Symbol.time);
        bypassedSymbols.add(Symbol.simpleDateTime);
        bypassedSymbols.add(Symbol.selnoNorCurrentTrips);
        bypassedSymbols.add(Symbol.selnoNorTripNotComing);
        bypassedSymbols.add(Symbol.selnoNorTripNotScheduledForFuture);
        bypassedSymbols.add(Symbol.selnoNorTripAllDone);
        bypassedSymbols.add(Symbol.selnoNorTripMissedRide);
        bypassedSymbols.add(Symbol.selnoNorTripAlightNext);
        bypassedSymbols.add(Symbol.selnoNorTripAlighting);
        bypassedSymbols.add(Symbol.selnoNorTripBoarding);
        bypassedSymbols.add(Symbol.selnoNorTripNextStop);
        bypassedSymbols.add(Symbol.selnoNorTripOnJourney);
        bypassedSymbols.add(Symbol.selnoNorTripOnboard);
        bypassedSymbols.add(Symbol.selnoNorTripUnscheduledPast);
        bypassedSymbols.add(Symbol.selnoNorTripCancelled);
        bypassedSymbols.add(Symbol.selnoNorTransitStops);
        bypassedSymbols.add(Symbol.odtServiceShifts);
        bypassedSymbols.add(Symbol.selnoNorTrips);
        bypassedSymbols.add(Symbol.selnoNorTrip);
        bypassedSymbols.add(Symbol.selnoNorRideStatus);
        bypassedSymbols.add(Symbol.selnoNorGtfsRoutes);
        bypassedSymbols.add(Symbol.selnoNorDetailedServiceAreas);
        bypassedSymbols.add(Symbol.selnoNorAddressSuggestions);
        bypassedSymbols.add(Symbol.selnoNorLocations);
        bypassedSymbols.add(Symbol.selnoNorLocationAddress);
        bypassedSymbols.add(Symbol.selnoNorPoiSuggestions);
        bypassedSymbols.add(Symbol.selnoNorStopStrings);
        bypassedSymbols.add(Symbol.selnoNorDayServiceAreaStopsDelta);
        bypassedSymbols.add(Symbol.selnoNorOutsideFenceInfo);
        bypassedSymbols.add(Symbol.selnoNorServiceAreaGeofenceInfo);
        bypassedSymbols.add(Symbol.selnoNorOutsideFenceList);
        bypassedSymbols.add(Symbol.integerGeocodeList);
        bypassedSymbols.add(Symbol.selnoNorDayServiceAreaPoisDelta);
        bypassedSymbols.add(Symbol.selnoNorFavouriteRide);
        bypassedSymbols.add(Symbol.selnoNorFavouriteRides);
        bypassedSymbols.add(Symbol.errorValue);
        bypassedSymbols.add(Symbol.selnoNorTripApproved);
        bypassedSymbols.add(Symbol.selnoNorTripNotApproved);
        bypassedSymbols.add(Symbol.selnoNorAccountAddresses);
        bypassedSymbols.add(Symbol.selnoNorAccountPrograms);
        bypassedSymbols.add(Symbol.selnoNorParaStatuses);
        bypassedSymbols.add(Symbol.selnoNorParaPaymentTypes);
        bypassedSymbols.add(Symbol.selnoNorAccountPara);
        bypassedSymbols.add(Symbol.selnoNorAccountUpdate);
        bypassedSymbols.add(Symbol.selnoNorPossibleGeocode);
        bypassedSymbols.add(Symbol.selnoNorPossibleGeocodes);
        // Each handler is keyed by its side symbol. If two handlers share a symbol, the one
        // registered later replaces the earlier in the table.
        register(DefaultSide.INSTANCE);
        register(NoneSide.INSTANCE);
        register(StartSide.INSTANCE);
        register(EndSide.INSTANCE);
        register(LeadingSide.INSTANCE);
        register(FailLoginHandler.instance);
        register(StartSessionSubr.INSTANCE);
        register(LoginAgainSubr.INSTANCE);
        register(ShutDownSubr.INSTANCE);
        register(LogoutSubr.INSTANCE);
        register(ServiceDayHandler.INSTANCE);
        register(SetCurrentRidesHandler.instance);
        register(NoopHandler.instance);
        register(PassThroughSubr.INSTANCE);
        register(AlightedHandler.INSTANCE);
        register(AlightingHandler.INSTANCE);
        register(BoardedHandler.INSTANCE);
        register(BoardingHandler.INSTANCE);
        register(CancelledHandler.INSTANCE);
        register(DepartedDropOffHandler.INSTANCE);
        register(DepartedPickupHandler.INSTANCE);
        register(DroppingOffHandler.INSTANCE);
        register(JourneyGpsHandler.INSTANCE);
        register(MissedDropOffHandler.INSTANCE);
        register(MissedPickupHandler.INSTANCE);
        register(OnJourneyHandler.INSTANCE);
        register(PickingUpHandler.INSTANCE);
        register(PingHandler.INSTANCE);
        register(RiderRegisteredHandler.INSTANCE);
        register(RiderUnassignedHandler.INSTANCE);
        register(RiderAlightedHandler.INSTANCE);
        register(AccountAddressesHandler.INSTANCE);
        register(AccountParaHandler.INSTANCE);
        register(AccountProgramsHandler.INSTANCE);
        register(ParaStatusesHandler.INSTANCE);
        register(AccountInactiveHandler.INSTANCE);
        register(AccountRemovedHandler.INSTANCE);
        register(LogoutRequestHandler.INSTANCE);
        register(PushSubscribedHandler.INSTANCE);
        register(PushUnsubscribedHandler.INSTANCE);
        register(ResetPasswordHandler.instance);
        register(SetTransitStopsSubr.INSTANCE);
        register(NoServiceHandler.instance);
        register(TripNotAddedHandler.INSTANCE);
        register(RideAddedHandler.instance);
        register(FutureTripsHandler.instance);
        register(CancelledTripsHandler.PAST_TRIPS);
        register(ProcSubr.INSTANCE);
        register(BadPasswordHandler.INSTANCE);
        register(PasswordChangedSubr.INSTANCE);
        register(BadCurrentPasswordHandler.INSTANCE);
        register(CancelledTripsHandler.INSTANCE);
        register(TripNotCancelledHandler.INSTANCE);
        register(TripCancelledHandler.INSTANCE);
        register(ShowToastSubr.INSTANCE);
        register(ShowAlertSubr.INSTANCE);
        register(NotifyMessageHandler.instance);
        register(AlertMessageHandler.instance);
        register(BannerMessageHandler.instance);
        register(TripHiddenHandler.INSTANCE);
        register(ShowMessageSubr.INSTANCE);
        register(PopupMessageHandler.instance);
        register(SetServiceAreasSubr.INSTANCE);
        register(GeocodeHandler.INSTANCE);
        register(AddressSuggestionsHandler.INSTANCE);
        register(ErrorHandler.instance);
        register(RecentLocationsHandler.INSTANCE);
        register(LocationAddedSubr.INSTANCE);
        register(SetFlagSubr.INSTANCE);
        register(StopCountResponseSubr.INSTANCE);
        register(PoiSuggestionsHandler.INSTANCE);
        register(StopCountSubr.INSTANCE);
        register(ShowErrorSubr.INSTANCE);
        register(NotInGeofenceGeocodeSubr.INSTANCE);
        register(ServiceAreaGeofenceHandler.instance);
        register(ServiceAreaPoisHandler.instance);
        register(FavouriteRidesHandler.instance);
        register(FavouriteRideDeletedHandler.instance);
        register(FavouriteRideAddedHandler.instance);
        register(StopSuggestionHandler.INSTANCE);
        register(SetAccountInfoHandler.instance);
        register(SetPaymentTypesHandler.instance);
        register(InsideGeofenceHandler.instance);
        register(PickupStopCountHandler.instance);
        // Qualified names are needed because classes with these simple names are also imported
        // from app.ride.subscription. Both versions get registered, each under its own side
        // symbol.
        register(app.handlers.AccountRemovedHandler.INSTANCE);
        register(app.handlers.TransferRoutesHandler.instance);
    }

    /**
     * putAll copies the mappings but not the FunctionEntry objects. Every context therefore shares
     * the same entries and their stacks, and only key changes stay local.
     */
    public RequestContext() {
        this.environment.putAll(functionTable);
    }

    /**
     * Wraps the handler in a fresh FunctionEntry with an empty stack, so lookups return the
     * handler itself until something is pushed.
     */
    public static void register(MessageHandler messageHandler) {
        Symbol symbol = messageHandler.side;
        FunctionEntry functionEntry = new FunctionEntry(messageHandler);
        functionTable.put(messageHandler.side, functionEntry);
    }

    /**
     * Public entry point. It adds nothing to evaluate, and subrType is the caller's type code
     * checked against handler priorities.
     */
    public final Message2 process(Message2 expression, int subrType) {
        return evaluate(expression, subrType);
    }

    /**
     * Recursive: nested argument lists and a list-valued head are evaluated with the same
     * subrType. A list with a non-symbol head evaluates to falseValue.
     */
    public final Message2 evaluate(Message2 expression, int subrType) {
        // Non-symbol atoms such as strings and numbers evaluate to themselves.
        if (!(expression instanceof Symbol) && expression.isAtom()) {
            return expression;
        }
        if (expression instanceof Symbol) {
            // trueValue and falseValue are self-evaluating and never looked up.
            if (expression == Symbol.falseValue) {
                return Symbol.falseValue;
            }
            if (expression == Symbol.trueValue) {
                return Symbol.trueValue;
            }
            // Any other bare symbol yields its bound value, normally the handler itself. An
            // unbound symbol yields an error list, not an exception.
            return lookupFunction((Symbol) expression);
        }
        Pair pair = (Pair) expression;
        Message2 head = pair.car;
        Message2 tail = pair.cdr;
        // A head that is itself a list is evaluated first. The form is dispatched further only if
        // that result is a symbol.
        if (head instanceof Pair) {
            head = evaluate(head, subrType);
        }
        if (head instanceof Symbol) {
            Symbol symbol = (Symbol) head;
            // A cond form always evaluates to falseValue without looking at its clauses.
            if (symbol == Symbol.cond) {
                return Symbol.falseValue;
            }
            // quote returns the cdr itself when it is an atom, otherwise the quoted item.
            if (symbol == Symbol.quote) {
                Log2.log("LISP_ENVIRONMENT", "#### QUOTE");
                if (tail.isAtom()) {
                    return tail;
                }
                Log2.log("LISP_ENVIRONMENT", "#### CDR is not an atom");
                return ((Pair) tail).car;
            }
            // Bypassed heads are checked after quote but before proc and normal dispatch, so a
            // bypassed form is never evaluated even partially.
            if (bypassedSymbols.contains(symbol)) {
                Log2.log("LISP_ENVIRONMENT", "#### Bypassed symbol [" + symbol.name + "]");
                return pair;
            }
            if (symbol == Symbol.falseValue) {
                return Symbol.falseValue;
            }
            // The proc handler receives the raw, unevaluated tail and skips the priority check
            // that ordinary handlers go through.
            if (symbol == Symbol.selnoNorProc) {
                Message2 function = lookupFunction(symbol);
                if (function instanceof MessageHandler) {
                    return ((MessageHandler) function).handle(tail, this);
                }
                Log2.log("LISP_ENVIRONMENT", "*** >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> PROC Function not found: [" + head + "] Function not known [1]");
                return StringValue.of("Function not known");
            }
            // Arguments are evaluated left to right and collected in order. The loop stops at the
            // first non-pair cdr, so the tail of a dotted list is dropped.
            HeaderBuilder arguments = new HeaderBuilder();
            while (tail instanceof Pair) {
                Pair argument = (Pair) tail;
                arguments.add(evaluate(argument.car, subrType));
                tail = argument.cdr;
            }
            Message2 argumentList = arguments.build();
            // The head symbol is looked up as written and is not evaluated. A missing binding
            // returns the error list, which is not a MessageHandler and so falls through to the
            // Function not known reply.
            Message2 function = lookupFunction(symbol);
            if (function instanceof MessageHandler) {
                MessageHandler messageHandler = (MessageHandler) function;
                // A priority of 0 is treated as invalid: throw null raises a NullPointerException.
                int allowedType = messageHandler.priority;
                if (allowedType == 0) {
                    throw null;
                }
                // Dispatch is allowed when the handler's priority is 5, the caller's subrType is
                // 5, or the two are equal. For example, a handler with priority 2 called with
                // subrType 3 is refused and logged as ODT_RIDER.
                if (allowedType != 5 && subrType != allowedType && subrType != 5) {
                    String prefix = "*** >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Function not allowed for the subr type: [" + head + "] subrType [";
                    String typeName;
                    if (subrType != 1) {
                        if (subrType != 2) {
                            if (subrType != 3) {
                                if (subrType != 4) {
                                    if (subrType != 5) {
                                        typeName = "null";
                                    } else {
                                        typeName = "ALL";
                                    }
                                } else {
                                    typeName = "ODT_RIDER_ACCOUNT";
                                }
                            } else {
                                typeName = "ODT_RIDER";
                            }
                        } else {
                            typeName = "RIDER";
                        }
                    } else {
                        typeName = "DRIVER";
                    }
                    Log2.log("LISP_ENVIRONMENT", prefix + typeName + "] Function not known [3]");
                    return StringValue.of("Function not known");
                }
                // The handler receives the already-evaluated argument list and this context.
                return messageHandler.handle(argumentList, this);
            }
            Log2.log("LISP_ENVIRONMENT", "*** >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Function not known: [" + head + "] [2]");
            return StringValue.of("Function not known");
        }
        // Reached when the head, after any evaluation, is not a symbol, for example a number.
        return Symbol.falseValue;
    }

    /**
     * Returns the top of the entry's stack when the stack has elements, otherwise the entry's
     * default value. An unknown symbol yields the two-element list (errorValue "Function not
     * defined").
     */
    public final Message2 lookupFunction(Symbol symbol) {
        FunctionEntry functionEntry = (FunctionEntry) this.environment.get(symbol);
        if (functionEntry == null) {
            BaseValue message = StringValue.of("Function not defined");
            Message2[] parts = {Symbol.errorValue, message};
            HeaderBuilder headerBuilder = new HeaderBuilder();
            // Adds the error symbol and then the message, in that order, to form the list.
            for (int i = 0; i < 2; i++) {
                headerBuilder.add(parts[i]);
            }
            return headerBuilder.build();
        }
        Vector stack = functionEntry.stack;
        if (stack.size() == 0) {
            return functionEntry.value;
        }
        // The last element is the most recently added override.
        return (Message2) stack.elementAt(stack.size() - 1);
    }
}
