package app.listeners;

import app.net.AppUtils;
import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        // The list is replaced before parsing, so a malformed file leaves it empty or partly
        // filled instead of keeping the old data.
        a.cachedCountryBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("Countrys");
            for (int i = 0; i < jsonArray.length(); i++) {
                CountryBean country = new CountryBean();
                JSONObject countryObject = jsonArray.getJSONObject(i);
                // Every key is required. A missing one throws JSONException, which ends the loop
                // and keeps the entries already added.
                country.setCode(countryObject.getString("code"));
                country.setCountry(countryObject.getString("Country"));
                country.setIso(countryObject.getString("iso"));
                country.setNumbers(countryObject.getString("numberstr"));
                country.setPrefix(countryObject.getString("prefix"));
                a.cachedCountryBeans.add(country);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
