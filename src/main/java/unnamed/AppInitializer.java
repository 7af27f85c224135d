package unnamed;

import android.app.Application;

import com.solmero.android.common.AppContext;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.util.account.AccountUtils;

/**
 * Start-up of the older application class: the account store and the servers, repositories and
 * services of the app configurator.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        AccountUtils.init(application);
        if (!AppContext.isInitialized()) {
            AppContext.init(application);
        }
        AppConfigurator.initialize(application);
    }
}
