package unnamed;

import com.solmero.lender.main.MainActivity;

/**
 * Two seconds after the first back press the exit is no longer pending.
 */
public class ExitDelayTask implements Runnable {

    private final MainActivity activity;

    public ExitDelayTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setExitPending(activity, false);
    }
}
