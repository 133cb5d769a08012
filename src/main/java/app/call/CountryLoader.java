/*
 * Loads the country list from a raw JSON resource into the CallManager, then on the UI thread
 * picks the country code stored under "Phonecountry". run fills a fresh list assigned to
 * countryBeans before posting to the UI thread, so the list is complete when the UI block runs. A
 * stored "MRISO" value wins over the SIM country, and the SIM country wins over the fallback. Each
 * branch writes "Phonecountry" and then calls updateCountryFlag.
 */
package app.call;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.BeanDemo.CountryBean;

import java.util.ArrayList;
import java.util.List;

import app.net.AppUtils;
import app.net.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountryLoader implements Runnable {
    /**
     * The CallManager whose countryBeans and telephonyManager this loader sets and whose prefs it
     * writes. Its context must be an Activity, since run casts it to post to the UI thread.
     */
    public final CallManager activity;

    public CountryLoader(CallManager callManager) {
        this.activity = callManager;
    }

    /**
     * Adds one CountryBean per entry of the JSON's "Countrys" array to countries. The "Countrys"
     * key and every per-country key must exist, or getString/getJSONArray throws and parsing stops:
     * the list then keeps only the countries read before the error.
     */
    public static void parseCountries(String json, List<CountryBean> countries) {
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("Countrys");
            for (int i = 0; i < jsonArray.length(); i++) {
                CountryBean countryBean = new CountryBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                countryBean.setCode(jsonObject.getString("code"));
                countryBean.setCountry(jsonObject.getString("Country"));
                countryBean.setIso(jsonObject.getString("iso"));
                countryBean.setNumbers(jsonObject.getString("numberstr"));
                countryBean.setPrefix(jsonObject.getString("prefix"));
                countries.add(countryBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        String json = AppUtils.readStream(this.activity.getResources().openRawResource(2131755010));
        // A new list replaces any earlier one rather than being appended to, so running the loader
        // twice does not duplicate countries.
        this.activity.countryBeans = new ArrayList<>();
        parseCountries(json, this.activity.countryBeans);
        ((Activity) this.activity.context).runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CountryLoader.this.activity.telephonyManager = (TelephonyManager) CountryLoader.this.activity.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (!CountryLoader.this.activity.prefs.getString("MRISO", "").equals("")) {
                    MMKV mmkv = CountryLoader.this.activity.prefs;
                    // Copies the stored "MRISO" value as is, without the upper-casing applied to
                    // the SIM value below.
                    mmkv.putString("Phonecountry", mmkv.getString("MRISO", ""));
                    CountryLoader.this.activity.updateCountryFlag();
                } else if (TextUtils.isEmpty(CountryLoader.this.activity.telephonyManager.getSimCountryIso())) {
                    // No SIM country: default to IN, then request the country by IP
                    CountryLoader.this.activity.prefs.putString("Phonecountry", "IN");
                    CountryLoader.this.activity.updateCountryFlag();
                    Context context = CountryLoader.this.activity.context;
                    Handler handler = CountryLoader.this.activity.handler;
                    // The request is built with CallManager's handler and asks for a "Text" reply;
                    // requestType is set before get is called.
                    RequestManager requestManager = new RequestManager(handler);
                    requestManager.requestType = "Text";
                    requestManager.get("https://ipinfo.io/json");
                } else {
                    // getSimCountryIso returns lower case, so "in" becomes "IN", matching the
                    // upper-case default above.
                    CountryLoader.this.activity.prefs.putString("Phonecountry", CountryLoader.this.activity.telephonyManager.getSimCountryIso().toUpperCase());
                    CountryLoader.this.activity.updateCountryFlag();
                }
            }
        });
    }
}
