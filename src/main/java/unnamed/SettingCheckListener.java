/*
 * Sends each new state of the auto-reinvest switch through the activity's updateSetting, including
 * changes made from code while the listener is attached.
 */
package unnamed;

import android.widget.CompoundButton;

import com.solmero.lender.ui.myplans.MyPlansSettingActivity;

/**
 * The user turned the auto-reinvest switch: the new setting is sent.
 */
public class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MyPlansSettingActivity activity;

    public SettingCheckListener(MyPlansSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is the state after the change.
        MyPlansSettingActivity.updateSetting(activity, isChecked);
    }
}
