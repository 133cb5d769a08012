/*
 * Saves SettingActivity's game switch to the activity's settingsStore under "Game" each time the
 * switch changes state.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.calveria.free.global.im.ActivityDemo.SettingActivity;

public final class SettingGameSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * This is the activity whose settingsStore receives the value.
     */
    public final SettingActivity activity;

    public SettingGameSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final SettingActivity activity = this.activity;
        // Stores the switch state under "Game". Both branches amount to putBoolean("Game", isChecked).
        if (isChecked) {
            activity.settingsStore.putBoolean("Game", true);
        } else {
            activity.settingsStore.putBoolean("Game", false);
        }
    }
}
