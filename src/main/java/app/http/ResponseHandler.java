/*
 * Reads an HTTP response as text, parses it into a Message2 and runs it through one shared
 * RequestContext. A non-nil result is treated as a list command, and its head symbol picks the
 * action. gotoCurrentRidesScreen shows a StartScreen and stops there. setTripStatus may redisplay
 * the ride screen and then falls through to the argument checks. setSystemState goes straight to
 * those checks, and any other head is logged and ignored. The checks need exactly two items, and
 * the second one either refreshes the current screen or sets a new system state on the UI thread.
 */
package app.http;

import logging.Log2;

import app.currentride.CurrentRideFragment;
import app.selnonor.service.ScreenNavigator;
import app.selnonor.service.SystemStateRunnable;
import app.selnonor.state.StateUtils;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.StringValue;
import app.value.Symbol;

import com.calneto.selnonor.SelnoNorActivity;

import app.error.ProtocolException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.ResponseBody;

import panel.Panel;

import app.start.StartScreen;

import app.lisp.RequestContext;

public abstract class ResponseHandler {
  /**
   * A single static context processes every message, so any state it holds carries over between
   * responses.
   */
  public static final RequestContext requestContext = new RequestContext();
  public static void readBody(Response response) throws IOException {
    ResponseBody body = response.body();
    String tag;
    String message;
    // A missing body and a zero-length body are handled the same way: each is logged and then
    // raises ProtocolException, so an empty reply never reaches the parser.
    if (body == null) {
      tag = "RH";
      message = "Empty response";
      RequestQueue.logError(tag, message);
      throw new ProtocolException("protocol error. Can't parse response");
    } else {
      // bytes() refuses a declared length that disagrees with the bytes read, and closes the body.
      byte[] bytes = body.bytes();
          if (bytes.length != 0) {
            // Decodes with the platform default charset.
            message = new String(bytes);
            Message2 parsed = Message2.parse(message);
            handleResult(parsed);
          } else {
            tag = "RH";
            message = "Empty response";
            RequestQueue.logError(tag, message);
            throw new ProtocolException("protocol error. Can't parse response");
          }
    }
  }
  public static void handleResult(Message2 message) {
    StringBuilder builder;
    String text;
    String logMessage;
    String tag;
    Message2 result = requestContext.process(message, 3);
    builder = new StringBuilder();
    text = "The result is [\n";
    builder.append(text);
    text = result.toText();
    builder.append(text);
    builder.append("\n]");
    logMessage = builder.toString();
    tag = "RH";
    Log2.log(tag, logMessage);
    // A nil result, or an empty list below, ends handling silently without navigation or logging
    // beyond the result dump.
    boolean isNil = result.isNil();
    if (!isNil) {
      SexpList list = SexpList.parse(result);
      ArrayList items = list.items;
      int count = items.size();
      if (count != 0) {
        Message2 head = list.getSexpAt(0);
        Symbol gotoSymbol = Symbol.gotoCurrentRidesScreen;
        ScreenNavigator navigator = ScreenNavigator.instance;
        // Symbols are compared by reference, so head must be the very same object as the constant.
        if (head == gotoSymbol) {
          StartScreen startScreen = new StartScreen();
          navigator.showScreen(startScreen, true);
          return;
        } else if (head == Symbol.setTripStatus) {
          Panel currentScreen = navigator.screen;
          // The ride fragment is rebuilt only when one is already showing; otherwise the event is
          // only logged. In either case control continues to the item-count checks.
          if (currentScreen instanceof CurrentRideFragment) {
            CurrentRideFragment fragment = new CurrentRideFragment();
            navigator.showScreen(fragment, false);
          } else {
            tag = "RH";
            text = "Show notification in the future";
            Log2.log(tag, text);
          }
        } else {
          Symbol expected = Symbol.setSystemState;
          if (head != expected) {
            builder = new StringBuilder();
            text = "Expecting a [";
            builder.append(text);
            builder.append(expected);
            text = "] got [";
            builder.append(text);
            builder.append(head);
            text = "]";
            builder.append(text);
            logMessage = builder.toString();
            tag = "RH";
            Log2.log(tag, logMessage);
            return;
          }
        }

        // A one-item list logs "A noop" and then also fails the two-item check below, which logs
        // again and returns.
        if (count == 1) {
          tag = "RH";
          text = "A noop";
          Log2.log(tag, text);
        }

        if (count != 2) {
          builder = new StringBuilder();
          text = "Expecting a 2 atoms got [";
          builder.append(text);
          builder.append(list);
          text = "]";
          builder.append(text);
          logMessage = builder.toString();
          tag = "RH";
          Log2.log(tag, logMessage);
          return;
        }

        // the second atom is either a screen update symbol or the new system state
        Message2 argument = list.getSexpAt(1);
        try {
          boolean isSymbol = argument instanceof Symbol;
          if (isSymbol) {
            tag = "RH";
            text = "Update screen symbol";
            Log2.log(tag, text);
            Symbol updateSymbol = Symbol.actionUpdateCurrentTripScreen;
            if (argument == updateSymbol) {
              Panel screen = navigator.screen;
              int screenId;
              // A missing screen counts as id 0, which matches neither 8 nor 3, so nothing is
              // refreshed.
              if (screen == null) {
                screenId = 0;
              } else {
                screenId = screen.getPanelId();
              }

              // The early return makes updateScreen2 run at most once even though ids 8 and 3 are
              // tested in turn.
              if (screenId == 8) {
                navigator.updateScreen2();
                return;
              }

              screen = navigator.screen;
              if (screen == null) {
                screenId = 0;
              } else {
                screenId = screen.getPanelId();
              }

              if (screenId == 3) {
                navigator.updateScreen2();
              }
            }
          } else {
            boolean isString = argument instanceof StringValue;
            if (isString) {
              String stateText = ((StringValue)argument).text;
              // The state is stored before the runnable is posted, so the runnable reads the new
              // value from the navigator.
              navigator.state = StateUtils.parseMainState(stateText);
              tag = "[SystemState]";
              logMessage = "Inside nextStep()";
              Log2.log(tag, logMessage);
              SystemStateRunnable runnable = new SystemStateRunnable(navigator, 0);
              SelnoNorActivity.instance.runOnUiThread(runnable);
              return;
            }

            builder = new StringBuilder();
            text = "Expecting a [";
            builder.append(text);
            builder.append("a string atom");
            text = "] got [";
            builder.append(text);
            builder.append(argument);
            text = "]";
            builder.append(text);
            logMessage = builder.toString();
            Log2.log("RH", logMessage);
          }
        } catch (Throwable e) {
          builder = new StringBuilder();
          text = "Error: ";
          builder.append(text);
          text = e.getMessage();
          builder.append(text);
          logMessage = builder.toString();
          Log2.log("RH", logMessage);
        }
      }
    }
  }
}
