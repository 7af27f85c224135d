/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.c;

import java.util.ArrayList;
import java.util.List;

/**
 * SkinObservable: keeps the observers that want to hear about skin changes.
 */
public class a {
    private final List<b> observers = new ArrayList<>();

    /** addObserver */
    public synchronized void a(b observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** deleteObserver */
    public synchronized void b(b observer) {
        observers.remove(observer);
    }

    /** Tells every observer registered now that the skin changed; arg is passed on as is. */
    public void notifyObservers(Object arg) {
        List<b> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(observers);
        }
        for (b observer : snapshot) {
            observer.a(this, arg);
        }
    }
}
