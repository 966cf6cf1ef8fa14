/*
 * A single Runnable that performs one of several unrelated jobs, chosen by kind. target and
 * argument are cast to whatever types that branch needs, so each constructor call must pair a kind
 * with matching objects. Kinds 0 through 7 have their own branches, and any other kind hands
 * target to an o0.d_2 consumer. The second constructor takes argument first and ignores its flag.
 * The one-argument constructor builds a kind-0 task with a fresh list. argument is mutable because
 * kind 6 replaces it as it drains tasks.
 */
package app.render;

import a1.s_2;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import f0.e_2;
import f0.f_2;

import f8.o_2;

import g2.i_2;
import g2.k_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import k8.h;

import o7.j_2;

import s9.m_2;

public final class DispatchTask implements Runnable {

   public final int kind;
   public final Object target;
   /**
    * Not final: kind 6 overwrites it with the next pending runnable before re-dispatching this
    * same object.
    */
   public Object argument;

   public DispatchTask(Object target, int kind, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public void run() {
      int kind = this.kind;
      int count = 0;
      switch (kind) {
         case 0:
            ((ArrayList) this.argument).clear();

            try {
               ((ArrayList) this.argument).addAll(Collections.singletonList(((c9.a_2) this.target).m));
               long deadline;
               synchronized(((c9.a_2) this.target).k) {
                  // The deadline is the current nanoTime minus 1.5 times target's j, and it is
                  // read under the lock on target's k. For example, a j of 1000 gives now - 1500.
                  deadline = (long) (System.nanoTime() - ((c9.a_2) this.target).j * 1.5);
               }

               for(Object object : (ArrayList)this.argument) {
                  b_2 connection = (b_2)object;
                  c9.a_2.m((c9.a_2) this.target, connection, deadline);
               }
            } catch (Exception ignored) {
            }

            ((ArrayList) this.argument).clear();
            break;
         case 1:
            this.unregisterEntry();
            break;
         case 2:
            ((e_2) this.argument).f = this.target;
            break;
         case 3:
            ((Application) this.argument).unregisterActivityLifecycleCallbacks((e_2) this.target);
            break;
         case 4:
            Object activity = this.target;
            Object callback = this.argument;
            try {
               Method m = f_2.d;
               if (m != null) {
                  // Prefers the three-argument reflected method when it is present, and otherwise
                  // calls f_2.e with two arguments.
                  m.invoke(callback, activity, Boolean.FALSE, "AppCompat recreation");
               } else {
                  f_2.e.invoke(callback, activity, Boolean.FALSE);
               }
            } catch (RuntimeException e) {
               // Only a plain RuntimeException whose message starts with "Unable to stop" is
               // rethrown. Other runtime exceptions are dropped without logging, and other
               // throwables are logged.
               if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                  throw e;
               }
            } catch (Throwable t) {
               Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
            }
            break;
         case 5:
            ConnectionResult connectionResult = (ConnectionResult) this.argument;
            k_2 managerData = (k_2) this.target;
            f2.a_2 clientInfo = managerData.a;
            i_2 connectionInfo = (i_2) managerData.f.j.get(managerData.b);
            if (connectionInfo != null) {
               // When the result's g is 0, e is set. Otherwise the result is passed to the
               // connection info's o along with null.
               if (connectionResult.g == 0) {
                  managerData.e = true;
                  if (clientInfo.n()) {
                     if (managerData.e) {
                        i2.b_2 iGoogleApiClient = managerData.c;
                        if (iGoogleApiClient != null) {
                           clientInfo.j(iGoogleApiClient, managerData.d);
                        }
                     }
                  } else {
                     try {
                        clientInfo.j(null, clientInfo.d());
                     } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        clientInfo.e("Failed to get service from broker.");
                        connectionInfo.o(new ConnectionResult(10), null);
                     }
                  }
               } else {
                  connectionInfo.o(connectionResult, null);
               }
            }
            break;
         case 6:
            h owner = (h) this.target;
            o_2 dispatcher = owner.h;
            Runnable r = (Runnable) this.argument;
            // Runs the given runnable, then keeps pulling more from owner.o() until it returns
            // null. A failure in one task goes to f8.s_2.b and does not stop the loop.
            while (true) {
               try {
                  r.run();
               } catch (Throwable t) {
                  f8.s_2.b(t, j_2.f);
               }
               r = owner.o();
               if (r == null) {
                  break;
               }
               this.argument = r;
               // after 16 tasks, hand the rest back to the dispatcher if it wants to dispatch
               if (++count >= 16 && dispatcher.k()) {
                  dispatcher.f(owner, this);
                  break;
               }
            }
            break;
         case 7:
            m_2 future = (m_2) this.argument;
            Typeface tf = (Typeface) this.target;
            i0.b_2 cb = (i0.b_2) future.g;
            // When the future's g is null, the typeface is not delivered.
            if (cb != null) {
               cb.k(tf);
            }
            break;
         default:
            o0.d_2 consumer = (o0.d_2) this.argument;
            consumer.accept(this.target);
      }
   }

   private void unregisterEntry() {
      // The map removal happens while holding target's b, so it cannot interleave with other code
      // that locks the same object.
      synchronized(((e3.d_2) this.target).b) {
         s_2 entry = ((e3.d_2) this.target).c;
         ((Map)((s_2) entry.h).h).remove((e3.b_2) entry.g);
      }
   }

   /**
    * Same fields as the first constructor, but with argument first; flag is not stored.
    */
   public DispatchTask(Object argument, Object target, int kind, boolean flag) {
      this.kind = kind;
      this.argument = argument;
      this.target = target;
   }

   public DispatchTask(c9.a_2 client) {
      this.kind = 0;
      this.target = client;
      this.argument = new ArrayList();
   }

}
