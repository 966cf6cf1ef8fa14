/*
 * Finds startup components listed in a metadata bundle and creates each one once, dependencies
 * first. discoverComponents collects every Initializer class whose bundle entry equals the marker
 * string, then calls initializeComponent for each. initializeComponent caches results per class in
 * initialized and tracks classes still in progress to detect cycles. Creation is synchronized on
 * the single shared instance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.fragment.app.a0_2;

import com.calneto.selnonor.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import util.CameraUpdates;

public final class StartupInitializer {
    public final Context appContext;
    public final HashMap initialized;
    public final HashSet discovered;
    /**
     * volatile is needed for double-checked locking, so other threads never see a partly built
     * instance.
     */
    public static volatile StartupInitializer instance;
    public static final Object lock = new Object();

    public StartupInitializer(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static StartupInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupInitializer(context);
                }
            }
        }
        return instance;
    }

    // Collects the metadata entries marked as startup components and initializes each of them.
    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // This new set serves as the in-progress set for cycle detection. The discovered
                // field keeps collecting classes across calls.
                HashSet discovered = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        // An unknown class name throws ClassNotFoundException, which is rethrown
                        // wrapped in a0_2. Classes that do not implement Initializer are skipped
                        // without error.
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    Class cls2 = (Class) it.next();
                    initializeComponent(cls2, discovered);
                }
            } catch (ClassNotFoundException e) {
                throw new a0_2(e);
            }
        }
    }

    public final synchronized Object initializeComponent(Class cls, HashSet hashSet) {
        Object objectCreate;
        HashMap map = this.initialized;
        boolean tracing = CameraUpdates.isTracing();
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Example: A depends on B and B depends on A. A is added, then B, and B's dependency
            // on A finds A still in the set, so this throws.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            // A class already created returns its cached result without building a new instance.
            if (!map.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // The class needs a no-argument constructor. Any failure here, in a dependency
                    // or in create, including a cycle found in a nested call, is rethrown wrapped
                    // in a0_2.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List listDependencies = initializer.dependencies();
                    if (!listDependencies.isEmpty()) {
                        Iterator it = listDependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            // Only dependencies that are not yet created recurse, and they share
                            // the same in-progress set.
                            if (!map.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    objectCreate = initializer.create(this.appContext);
                    // A class leaves the in-progress set only after create succeeds, and its
                    // result is cached before returning.
                    hashSet.remove(cls);
                    map.put(cls, objectCreate);
                } catch (Throwable th) {
                    throw new a0_2(th);
                }
            } else {
                objectCreate = map.get(cls);
            }
            return objectCreate;
        } finally {
            Trace.endSection();
        }
    }
}
