/*
 * Reads the whole raw resource into one string and hands it to CountryLoader.parseCountries, which
 * fills the fresh list; SideClickListener builds its popup from that list.
 */
package app.listeners;

import app.call.CountryLoader;
import app.net.AppUtils;
import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.R;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Parses the bundled getcrdt raw resource into cachedCountryBeans.
 */
public final class RatesLoader implements Runnable {

    public final CallRatesActivity activity;

    public RatesLoader(CallRatesActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        CallRatesActivity a = activity;
        InputStream inputStream = a.getResources().openRawResource(R.raw.getcrdt);
        String response = AppUtils.readStream(inputStream);
        // The list is assigned before parsing, so a concurrent reader sees it empty or partly
        // filled rather than null.
        a.cachedCountryBeans = new ArrayList<>();
        CountryLoader.parseCountries(response, a.cachedCountryBeans);
    }
}
