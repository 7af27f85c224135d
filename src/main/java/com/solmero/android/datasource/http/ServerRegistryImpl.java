/*
 * Keeps the registered servers by name, in registration order, together with the one environment
 * they all share. registerServer gives each new server the current environment, applyEnvironment
 * re-points every server, and setEnvironment also stores the choice through the holder and then
 * tells the listeners. getServer falls back to matching the first label of the name, and
 * findServerByHost compares the url's host with each server's host. The map is guarded by
 * synchronized methods, while the listeners live in a copy-on-write list that is read without the
 * lock.
 */
package com.solmero.android.datasource.http;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerRegistryImpl implements ServerRegistry {
    public final EnvironmentHolder environmentHolder;
    public boolean initialized;

    private final Map<String, HttpServer> servers = new LinkedHashMap<>();
    /**
     * Both listener types share one list in the order they were added; adding the same listener
     * twice means it is told twice.
     */
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at 1 until another value is applied; it is volatile because getEnvironment and the
     * check in setEnvironment read it without the lock.
     */
    private volatile int environment = 1;

    public ServerRegistryImpl(EnvironmentHolder environmentHolder) {
        // A null holder is replaced by a default one, so setEnvironment always has somewhere to
        // store the choice.
        this.environmentHolder = environmentHolder != null ? environmentHolder : new DefaultEnvironmentHolder();
    }

    public synchronized void registerServer(HttpServer server) {
        if (server != null) {
            server.setEnvironment(environment);
            // A second server with the same name replaces the first but keeps its place in the
            // LinkedHashMap order.
            servers.put(server.getName(), server);
        }
    }

    /**
     * Points every server at the environment, without keeping it or telling anyone.
     */
    public synchronized void applyEnvironment(int environment) {
        this.environment = environment;
        for (HttpServer server : servers.values()) {
            server.setEnvironment(environment);
        }
    }

    @Override
    public int getEnvironment() {
        return environment;
    }

    @Override
    public void setEnvironment(int environment) {
        // Asking for the current environment does nothing: the holder is not written and no
        // listener is told.
        if (environment == this.environment) {
            return;
        }
        environmentHolder.setEnvironment(environment);
        applyEnvironment(environment);
        for (Object listener : listeners) {
            // Only the two addListener methods fill the list, so each entry is one of the two
            // types; the first type gets only the number, the second also gets this registry.
            if (listener instanceof OnEnvironmentChangedListener) {
                ((OnEnvironmentChangedListener) listener).onEnvironmentChanged(environment);
            } else {
                ((OnChangedListener) listener).onEnvironmentChanged(environment, this);
            }
        }
    }

    /**
     * The server registered under the name; the code spells some hosts more than one way
     * (www.lender.example, www.lendingsite.example), so else the one whose name has the same first label.
     */
    @Override
    public synchronized HttpServer getServer(String name) {
        HttpServer server = servers.get(name);
        for (HttpServer other : servers.values()) {
            if (server == null && name != null && name.contains(".")
                    && other.getName().startsWith(name.substring(0, name.indexOf('.') + 1))) {
                server = other;
            }
        }
        return server;
    }

    @Override
    public synchronized HttpServer findServerByHost(String url) {
        String host;
        try {
            // A malformed url, or one with no host such as a relative path, gives a null host, so
            // the method returns null instead of throwing.
            host = url == null ? null : new URI(url).getHost();
        } catch (Exception e) {
            host = null;
        }
        if (host == null) {
            return null;
        }
        for (HttpServer server : servers.values()) {
            // The comparison ignores case, and the first registered server with that host wins.
            if (host.equalsIgnoreCase(server.getHost())) {
                return server;
            }
        }
        return null;
    }

    @Override
    public synchronized HttpServer[] getServers() {
        // The array is built from a new list, so changing it does not change the registry.
        return new ArrayList<>(servers.values()).toArray(new HttpServer[0]);
    }

    @Override
    public void addListener(OnEnvironmentChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void addListener(OnChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
