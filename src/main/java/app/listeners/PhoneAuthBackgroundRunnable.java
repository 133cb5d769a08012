/*
 * Reads the bundled country list from a raw resource, on whichever thread runs it, and fills the
 * activity's countryList through CountryLoader.
 */
package app.listeners;

import app.call.CountryLoader;
import app.net.AppUtils;
import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.R;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Parses the bundled countrys raw resource into countryList.
 */
public final class PhoneAuthBackgroundRunnable implements Runnable {

    public final PhoneAuthActivity activity;

    public PhoneAuthBackgroundRunnable(PhoneAuthActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        PhoneAuthActivity a = activity;
        InputStream inputStream = a.getResources().openRawResource(R.raw.countrys);
        String response = AppUtils.readStream(inputStream);
        // A fresh list is assigned before parsing, so each run replaces earlier results rather
        // than adding to them.
        a.countryList = new ArrayList<>();
        CountryLoader.parseCountries(response, a.countryList);
    }
}
