/*
 * A Runnable that posts SlotMachineActivity's chosen games to the backend's point pre-add
 * endpoint. It builds a key by MD5-hashing a seed and formatting the digest with HexByteFormatter.
 * It then puts the key and the games into a SelectedGames bean and sends that as JSON through
 * RequestManager.
 */
package app.listeners;

import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;
import com.calveria.free.global.im.BeanDemo.SelectedGames;

import app.net.AppUtils;
import app.net.RequestManager;
import consent.AdConfig;
import consent.HexByteFormatter;
import consent.Identity;
import kotlin.text.Charsets;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class SelectedGamesUploader implements Runnable {

    public final SlotMachineActivity activity;
    /**
     * The list given to the constructor is kept as it is and read only when run executes.
     */
    public final List games;

    public SelectedGamesUploader(SlotMachineActivity activity, ArrayList list) {
        this.activity = activity;
        this.games = list;
    }

    @Override
    public final void run() {
        final SlotMachineActivity activity = this.activity;
        try {
            String deviceId = Identity.deviceId;
            // The seed is the literal prefix "GAME_LUCKY." followed by the value z6.b_2.b returns
            // for the session key and the device id.
            String seed = "GAME_LUCKY.".concat(z6.b_2.b(activity.sessionKey, deviceId));

            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = seed.getBytes(Charsets.UTF_8);

            // MD5 yields 16 bytes whatever the length of the seed's UTF-8 bytes.
            byte[] bytes2 = digest.digest(bytes);
            String luckyKey = p9.g_2.a0(bytes2, HexByteFormatter.INSTANCE);

            SelectedGames selectedGames = new SelectedGames();
            selectedGames.setLuckyKey(luckyKey);
            selectedGames.setSelectedGames(games);

            String uuid = "truecall.".concat(deviceId);
            // The key parameter is the current time in milliseconds, and uuid is the device id
            // behind the "truecall." prefix.
            String path = String.format("/api/point/preAdd/%s?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s&versionCode=%s",
                    "game",
                    uuid,
                    "com.calveria.free.global.im",
                    AppUtils.getPackageKey(activity),
                    activity.prefs.getString("upPhonecountry", ""),
                    AppUtils.getLanguage(activity),
                    "" + System.currentTimeMillis(),
                    "" + AppUtils.getVersionCode(activity)
            );

            RequestManager request = new RequestManager(activity.appContext);
            request.tag = "game";
            request.post("https://backend.example" + path,
                    AdConfig.INSTANCE.gson.toJson(selectedGames));
        } catch (NoSuchAlgorithmException e) {
            // MessageDigest.getInstance throws NoSuchAlgorithmException when no provider offers
            // MD5. It is rethrown unchecked, so run ends with an exception and nothing is sent.
            throw new RuntimeException(e);
        }
    }
}
