package app.listeners;

import app.net.AppUtils;
import com.calveria.free.global.im.ActivityDemo.PhoneAuthActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        a.countryList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Countrys");
            for (int i = 0; i < jsonArray.length(); i++) {
                CountryBean country = new CountryBean();
                JSONObject countryObject = jsonArray.getJSONObject(i);
                country.setCode(countryObject.getString("code"));
                country.setCountry(countryObject.getString("Country"));
                country.setIso(countryObject.getString("iso"));
                country.setNumbers(countryObject.getString("numberstr"));
                country.setPrefix(countryObject.getString("prefix"));
                a.countryList.add(country);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
