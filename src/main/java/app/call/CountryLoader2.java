package app.call;

import app.net.AppUtils;

import com.calveria.free.global.im.BeanDemo.CountryBean;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills host.countries from a raw JSON resource with one CountryBean per entry of the "Countrys"
 * array.
 */
public final class CountryLoader2 implements Runnable {
    public final DialerFragment host;

    public CountryLoader2(DialerFragment context) {
        this.host = context;
    }

    @Override
    public final void run() {
        DialerFragment activity = this.host;

        // 读取原始资源中的国家 JSON 内容
        InputStream inputStream = activity.getResources().openRawResource(2131755010);
        String json = AppUtils.readStream(inputStream);

        // 初始化国家列表
        activity.countries = new ArrayList<>();

        // countries is replaced before parsing. On a JSONException it keeps the entries parsed
        // before the failure; if "Countrys" is missing, it stays empty.
        try {
            // 解析 JSON 对象
            JSONObject rootObj = new JSONObject(json);
            JSONArray countryArray = rootObj.getJSONArray("Countrys");

            // 遍历每一个国家对象，并转换为 CountryBean 放入列表
            for (int i = 0; i < countryArray.length(); i++) {
                // getString throws when a key is absent, so one incomplete item stops the loop.
                // "numberstr" is later parsed as an integer by the picker.
                CountryBean bean = new CountryBean();
                JSONObject item = countryArray.getJSONObject(i);

                bean.setCode(item.getString("code"));
                bean.setCountry(item.getString("Country"));
                bean.setIso(item.getString("iso"));
                bean.setNumbers(item.getString("numberstr"));
                bean.setPrefix(item.getString("prefix"));

                activity.countries.add(bean);
            }

        } catch (JSONException e) {
            // 捕获并打印解析异常
            e.printStackTrace();
        }
    }
}
