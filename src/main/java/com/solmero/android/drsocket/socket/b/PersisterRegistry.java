/*
 * Maps event names to Persister classes and builds one instance per event on demand. register
 * stores, in a table shared by all registries, a public constructor taking a Context, or failing
 * that a public no-argument one. getPersister returns a cached instance if present. Otherwise it
 * calls the stored constructor first with this registry's Context and then with no arguments,
 * caching whichever call succeeds.
 */
package com.solmero.android.drsocket.socket.b;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.WeakHashMap;

public final class PersisterRegistry {
    
    private static final Class<?>[] constructorArgTypes = new Class[] {
        Context.class
    };
    /**
     * Static, so registrations apply to every PersisterRegistry; registering the same event again
     * replaces the earlier constructor.
     */
    private static HashMap<String, Constructor<? extends Persister>> constructors =
        new HashMap<String, Constructor<? extends Persister>>();
    /**
     * Per-registry cache with weakly held event keys: an entry can disappear once nothing else
     * references its key string, and getPersister then builds a new instance.
     */
    private WeakHashMap<String, Persister> instances = new WeakHashMap<String, Persister>();
    private Context context;
    
    public PersisterRegistry(Context context) {
        this.context = context;
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes", "unused" })
    public static void register(String event, Class<? extends Persister> persisterType) {
        try {
            // getConstructor finds only public constructors, so a non-public (Context) constructor
            // falls through to the no-argument attempt.
            Constructor<? extends Persister> constructor = persisterType.getConstructor(constructorArgTypes);
            constructor.setAccessible(true);
            constructors.put(event, constructor);
            return;
        } catch (NoSuchMethodException err) {
            new StringBuilder().append(persisterType.getName()).append("未定义包含Context参数的构造函数, 注册失败");
        }
        // Reached only without a public (Context) constructor; if neither exists nothing is
        // stored, and getPersister returns null for that event.
        try {
            Constructor<?> constructor = persisterType.getConstructor();
            constructor.setAccessible(true);
            constructors.put(event, (Constructor<? extends Persister>) constructor);
            return;
        } catch (NoSuchMethodException err) {
            new StringBuilder().append(persisterType.getName()).append("未定义包含无参数构造函数, ");
        }
    }
    
    public final Persister getPersister(String event) {
        if (TextUtils.isEmpty(event)) {
            return null;
        }
        Persister persister = this.instances.get(event);
        if (persister != null) {
            return persister;
        }
        Constructor<?> constructor = constructors.get(event);
        if (constructor == null) {
            new StringBuilder("事件: ").append(event).append("还未注册指定的持久类");
            return null;
        }
        try {
            // Passing a Context to a no-argument constructor throws IllegalArgumentException,
            // which is caught so the second attempt below runs.
            persister = (Persister) constructor.newInstance(this.context);
            new StringBuilder("事件: ").append(event).append("持久化类").append(persister).append("构建成功");
            this.instances.put(event, persister);
            return persister;
        } catch (InstantiationException err) {
        } catch (IllegalAccessException err) {
        } catch (InvocationTargetException err) {
        } catch (IllegalArgumentException err) {
        }
        try {
            persister = (Persister) constructor.newInstance();
            new StringBuilder("事件: ").append(event).append("持久化类").append(persister).append("构建成功");
            this.instances.put(event, persister);
            return persister;
        } catch (InstantiationException err) {
        } catch (IllegalAccessException err) {
        } catch (InvocationTargetException err) {
        } catch (IllegalArgumentException err) {
        }
        // Both attempts failed, so persister is still null from the cache miss.
        return persister;
    }

}
