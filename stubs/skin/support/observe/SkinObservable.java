/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support.observe;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers that want to hear about skin changes.
 */
public class SkinObservable {
    private final List<SkinObserver> observers = new ArrayList<>();

    public synchronized void addObserver(SkinObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void deleteObserver(SkinObserver observer) {
        observers.remove(observer);
    }

    /** Tells every observer registered now that the skin changed; arg is passed on as is. */
    public void notifyObservers(Object arg) {
        List<SkinObserver> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(observers);
        }
        for (SkinObserver observer : snapshot) {
            observer.updateSkin(this, arg);
        }
    }
}
