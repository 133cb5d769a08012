/*
 * Saves SettingActivity's dial pad switch to the activity's settingsStore under "DialPad" each
 * time the switch changes state.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.calveria.free.global.im.ActivityDemo.SettingActivity;

public final class SettingDialPadSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * This is the activity whose settingsStore receives the value.
     */
    public final SettingActivity activity;

    public SettingDialPadSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final SettingActivity activity = this.activity;
        // Stores the switch state under "DialPad". Both branches amount to putBoolean("DialPad",
        // isChecked).
        if (isChecked) {
            activity.settingsStore.putBoolean("DialPad", true);
        } else {
            activity.settingsStore.putBoolean("DialPad", false);
        }
    }
}
