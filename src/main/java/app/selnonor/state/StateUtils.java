/*
 * Groups static helpers that hold no fields: conversions between small integer ordinals and names
 * or flags, a logger level check, view visibility changes, string concatenation shortcuts,
 * resource release and keyboard focus setup. Most ordinal lookups number their cases from 1 and
 * throw a NullPointerException through throw null for any value outside their range.
 * getOperationName and getVisibilityName return the text "null" instead. applyVisibility and
 * getVisibilityName share one numbering of four view states, and parseMainState turns state names
 * into ordinals 1 to 20.
 */
package app.selnonor.state;

import androidx.fragment.app.FragmentManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.SelnoNorActivity;
import com.google.android.material.internal.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.log.Logger;

public abstract class StateUtils {
   // Maps a level ordinal (1 = ERROR .. 5 = TRACE) to its numeric value and asks the logger whether it is enabled
   public static boolean isLoggable(Logger logger, int level) {
      // Higher numbers mean more severe levels; for example level 3 gives 20 and asks
      // isInfoEnabled. Any ordinal outside 1 to 5 throws NullPointerException through throw null.
      int levelValue;
      switch (level) {
      case 1:
         levelValue = 40;
         break;
      case 2:
         levelValue = 30;
         break;
      case 3:
         levelValue = 20;
         break;
      case 4:
         levelValue = 10;
         break;
      case 5:
         levelValue = 0;
         break;
      default:
         throw null;
      }

      // The pairing of 0 with trace up to 40 with error must match the table above.
      switch (levelValue) {
      case 0:
         return logger.isTraceEnabled();
      case 10:
         return logger.isDebugEnabled();
      case 20:
         return logger.isInfoEnabled();
      case 30:
         return logger.isWarnEnabled();
      case 40:
         return logger.isErrorEnabled();
      default:
         // The error message names the level from the original ordinal, not from the numeric
         // value.
         String levelName;
         switch (level) {
         case 1:
            levelName = "ERROR";
            break;
         case 2:
            levelName = "WARN";
            break;
         case 3:
            levelName = "INFO";
            break;
         case 4:
            levelName = "DEBUG";
            break;
         case 5:
            levelName = "TRACE";
            break;
         default:
            levelName = "null";
         }

         throw new IllegalArgumentException(new StringBuilder("Level [").append(levelName).append("] not recognized.").toString());
      }
   }

   // Applies a view state: removed from its parent, visible, gone or invisible
   public static final void applyVisibility(View view, int state) {
      // Shifts the 1-based state to 0-based. 1 removes the view from its parent, 2 sets
      // View.VISIBLE (0), 3 View.GONE (8) and 4 View.INVISIBLE (4). Any other state changes
      // nothing.
      int ordinal = state - 1;
      switch (ordinal) {
      case 0: {
         ViewParent parent = view.getParent();
         ViewGroup group = null;
         // Removal happens only when the parent is a ViewGroup; a detached view, or one with
         // another parent type, is left alone.
         if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
         }

         if (group != null) {
            // The message is built only when the FragmentManager tag is verbose-loggable.
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
               Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + group);
            }

            group.removeView(view);
         }
         break;
      }
      case 1:
         if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
         }

         view.setVisibility(0);
         break;
      case 2:
         if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
         }

         view.setVisibility(8);
         break;
      case 3:
         if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
         }

         view.setVisibility(4);
         break;
      }
   }

   /**
    * True for states 1 to 4 and 6 to 9, and false only for 5; any other value throws
    * NullPointerException.
    */
   public static boolean isActiveState(int state) {
      switch (state) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 6:
      case 7:
      case 8:
      case 9:
         return true;
      case 5:
         return false;
      default:
         throw null;
      }
   }

   /**
    * True only for state 7; the other values from 1 to 9 give false, and anything else throws
    * NullPointerException.
    */
   public static boolean isTerminalState(int state) {
      switch (state) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 8:
      case 9:
         return false;
      case 7:
         return true;
      default:
         throw null;
      }
   }

   /**
    * Returns its input unchanged for 1, 2 and 3, so it acts as a range check; other values throw
    * NullPointerException.
    */
   public static int normalizeOrdinal(int value) {
      int result;
      switch (value) {
      case 1:
         result = 1;
         break;
      case 2:
         result = 2;
         break;
      case 3:
         result = 3;
         break;
      default:
         throw null;
      }

      return result;
   }

   /**
    * Linear remap: subtract the offset, scale, then add the shift. Example: value 5, offset 1,
    * scale 2, shift 3 gives (5 - 1) * 2 + 3 = 11.
    */
   public static float scaleAndShift(float value, float offset, float scale, float shift) {
      return (value - offset) * scale + shift;
   }

   // Returns the element at the given position counted from the end of the list
   public static Object getFromEnd(int fromEnd, ArrayList list) {
      // fromEnd 1 returns the last element, and with three elements fromEnd 3 returns index 0.
      // Values below 1 or above the size throw IndexOutOfBoundsException.
      return list.get(list.size() - fromEnd);
   }

   /**
    * Appends a space, then the view, its adapter, layout manager and context, to the caller's
    * builder, which is changed in place. Returns the builder's full text, including whatever it
    * held before.
    */
   public static String withExceptionLabel(RecyclerView view, StringBuilder builder) {
      builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
      return builder.toString();
   }

   /**
    * A null prefix makes the StringBuilder constructor throw NullPointerException; the same holds
    * for the other builder-based helpers here.
    */
   public static String concatInt(String prefix, int value) {
      return new StringBuilder(prefix).append(value).toString();
   }

   public static String concatIntSuffix(String prefix, int value, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix).toString();
   }

   /**
    * The fragment is appended through its toString, and a null fragment appears as "null".
    */
   public static String concatFragment(String prefix, Fragment value, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix).toString();
   }

   /**
    * Unlike the builder-based helpers, a null argument here becomes the text "null" rather than
    * throwing.
    */
   public static String concat2(String first, String second) {
      return first + second;
   }

   public static String concat3(String first, String second, String third) {
      return new StringBuilder(first).append(second).append(third).toString();
   }

   /**
    * Returns the builder itself so the caller can keep appending before calling toString.
    */
   public static StringBuilder buildConcat3(String first, String second, String third) {
      return new StringBuilder(first).append(second).append(third);
   }

   /**
    * Resolves the string resource through the activity, then appends it and the suffix to the
    * caller's builder; an unknown resource id makes getString throw.
    */
   public static void appendResourceString(SelnoNorActivity activity, int resId, StringBuilder builder, String suffix) {
      builder.append(activity.getString(resId));
      builder.append(suffix);
   }

   /**
    * Has the same effect as appendResourceString, which it calls directly.
    */
   public static void appendStringResource(SelnoNorActivity activity, int resId, StringBuilder builder, String suffix) {
      appendResourceString(activity, resId, builder, suffix);
   }

   /**
    * A non-null argument is closed through close() and the method returns at once. Null matches
    * none of the type checks and ends in IllegalArgumentException. Exceptions from close()
    * propagate to the caller.
    */
   public static void closeResource(AutoCloseable closeable) throws Exception {
      if (closeable instanceof AutoCloseable) {
         closeable.close();
         return;
      }
      if (closeable instanceof ExecutorService) {
         ((ExecutorService) closeable).shutdown();
         return;
      }
      if (closeable instanceof TypedArray) {
         ((TypedArray) closeable).recycle();
         return;
      }
      if (closeable instanceof MediaMetadataRetriever) {
         ((MediaMetadataRetriever) closeable).release();
         return;
      }
      if (closeable instanceof MediaDrm) {
         ((MediaDrm) closeable).release();
         return;
      }
      if (closeable instanceof DrmManagerClient) {
         ((DrmManagerClient) closeable).release();
         return;
      }
      if (!(closeable instanceof ContentProviderClient)) {
         throw new IllegalArgumentException();
      }
      ((ContentProviderClient) closeable).release();
   }

   /**
    * Passes only for null; any non-null value throws ClassCastException.
    */
   public static void requireNullCast(Object value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   public static boolean isNotNull(Object value) {
      return value != null;
   }

   /**
    * Direction 1 maps to "DO" and 2 to "PU"; anything else throws NullPointerException.
    */
   public static String getDirectionCode(int direction) {
      switch (direction) {
      case 1:
         return "DO";
      case 2:
         return "PU";
      default:
         throw null;
      }
   }

   /**
    * Screen ordinals run from 1 to 28 in the order listed; anything outside that range throws
    * NullPointerException.
    */
   public static String getScreenName(int screen) {
      switch (screen) {
      case 1:
         return "SPLASH_SCREEN";
      case 2:
         return "LOGGED_OUT_SCREEN";
      case 3:
         return "LOGGED_ON_SCREEN";
      case 4:
         return "SIGN_UP_SCREEN";
      case 5:
         return "RIDES_SCREEN";
      case 6:
         return "PROFILE_SCREEN";
      case 7:
         return "CALENDAR_SCREEN";
      case 8:
         return "CURRENT_RIDE_SCREEN";
      case 9:
         return "COPYRIGHT_SCREEN";
      case 10:
         return "RIDE_SCREEN";
      case 11:
         return "TOS_SCREEN";
      case 12:
         return "MISC";
      case 13:
         return "MISC_TOS";
      case 14:
         return "MISC_PRIVACY";
      case 15:
         return "TRANSIT_STOP_MAP";
      case 16:
         return "TRANSFER_MAP";
      case 17:
         return "NEW_RIDE_SCREEN";
      case 18:
         return "ADDRESS_MAP";
      case 19:
         return "RECENT_LOCATION_MAP";
      case 20:
         return "POI_MAP";
      case 21:
         return "FAVOURITE_RIDES_SCREEN";
      case 22:
         return "FORGOT_PASSWORD_SCREEN";
      case 23:
         return "ACCOUNT_INFO_SCREEN";
      case 24:
         return "CHANGE_PASSWORD_SCREEN";
      case 25:
         return "TWO_FA";
      case 26:
         return "PROFILE_2FA";
      case 27:
         return "DELETE_ACCOUNT_SCREEN";
      case 28:
         return "RESEND_SCREEN";
      default:
         throw null;
      }
   }

   /**
    * Anchor ordinals run from 1 (NONE) to 9 (CENTER_Y); other values throw NullPointerException.
    */
   public static String getConstraintName(int anchor) {
      switch (anchor) {
      case 1:
         return "NONE";
      case 2:
         return "LEFT";
      case 3:
         return "TOP";
      case 4:
         return "RIGHT";
      case 5:
         return "BOTTOM";
      case 6:
         return "BASELINE";
      case 7:
         return "CENTER";
      case 8:
         return "CENTER_X";
      case 9:
         return "CENTER_Y";
      default:
         throw null;
      }
   }

   public static void setupFocusValidation(EditText... texts) {
      // With no fields the method does nothing: no listener is set and no focus is requested.
      if (texts.length == 0) {
         return;
      }

      // Hides the keyboard once none of the fields has focus.
      View.OnFocusChangeListener listener = (v, hasFocus) -> {
         // The listener runs on both gaining and losing focus. A gain returns here at once,
         // because the changed field itself then has focus.
         for (EditText t : texts) if (t.hasFocus()) return;
         ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
      };
      for (EditText text : texts) {
         text.setOnFocusChangeListener(listener);
      }

      // The first field gets focus and the keyboard after a 100 ms delay, posted on its own
      // message queue rather than run at once.
      View first = texts[0];
      first.postDelayed(() -> ViewUtils.requestFocusAndShowKeyboard(first), 100L);
   }

   /**
    * Unlike most lookups here, an unknown operation returns the text "null" instead of throwing.
    */
   public static String getOperationName(int operation) {
      switch (operation) {
      case 1:
         return "NONE";
      case 2:
         return "ADDING";
      case 3:
         return "REMOVING";
      default:
         return "null";
      }
   }

   /**
    * Numbering 1 to 4 matches the states applyVisibility acts on; unknown values give the text
    * "null".
    */
   public static String getVisibilityName(int state) {
      switch (state) {
      case 1:
         return "REMOVED";
      case 2:
         return "VISIBLE";
      case 3:
         return "GONE";
      case 4:
         return "INVISIBLE";
      default:
         return "null";
      }
   }

   /**
    * Maps an exact, case-sensitive state name to its 1-based position in the list below; for
    * example, SHIFT_STARTED gives 4 and RESET_PASSWORD gives 20. Null throws NullPointerException
    * with the message "Name is null".
    */
   public static int parseMainState(String name) {
      if (name == null) {
         throw new NullPointerException("Name is null");
      }
      if (name.equals("LIMBO")) {
         return 1;
      }
      if (name.equals("LOGGED_ON")) {
         return 2;
      }
      if (name.equals("SHIFT_NOT_STARTED")) {
         return 3;
      }
      if (name.equals("SHIFT_STARTED")) {
         return 4;
      }
      if (name.equals("JOURNEY_NOT_STARTED")) {
         return 5;
      }
      if (name.equals("JOURNEY_STARTED")) {
         return 6;
      }
      if (name.equals("STOP_NOT_ENROUTE")) {
         return 7;
      }
      if (name.equals("STOP_NOT_ARRIVED")) {
         return 8;
      }
      if (name.equals("STOP_NOT_HANDLED")) {
         return 9;
      }
      if (name.equals("HANDLING_STOP")) {
         return 10;
      }
      if (name.equals("STOP_NOT_DEPARTED")) {
         return 11;
      }
      if (name.equals("JOURNEY_NOT_ENDED")) {
         return 12;
      }
      if (name.equals("JOURNEY_ENDED")) {
         return 13;
      }
      if (name.equals("SHIFT_NOT_ENDED")) {
         return 14;
      }
      if (name.equals("SHIFT_ENDED")) {
         return 15;
      }
      if (name.equals("LOGGED_OUT")) {
         return 16;
      }
      if (name.equals("NO_SHIFT")) {
         return 17;
      }
      if (name.equals("NO_JOURNEY")) {
         return 18;
      }
      if (name.equals("NO_JOURNEY_STOPS")) {
         return 19;
      }
      // The last name is checked in reverse: any name not matched so far, other than
      // RESET_PASSWORD, throws IllegalArgumentException whose message ends with that name.
      if (!name.equals("RESET_PASSWORD")) {
         throw new IllegalArgumentException("No enum constant com.calneto.selnonor.MainStates.".concat(name));
      }
      return 20;
   }
}
