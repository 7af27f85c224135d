package unnamed;

import com.solmero.lender.main.MainActivity;
import com.umeng.message.IUmengCallback;

/**
 * Push was switched on: the push session starts; a failure is only logged.
 */
public class PushAliasCallback implements IUmengCallback {

    public PushAliasCallback(MainActivity activity) {
    }

    @Override
    public void onSuccess() {
        PushSession.getInstance().start();
    }

    @Override
    public void onFailure(String s, String s1) {
        Logger.log("PushAliasCallback", "push not enabled: " + s + " " + s1);
    }
}
