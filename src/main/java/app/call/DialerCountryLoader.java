/*
 * Runnable that reads a raw JSON resource, replaces the dialer fragment's countries with a new
 * list and fills it through CountryLoader.parseCountries.
 */
package app.call;

import app.net.AppUtils;

import com.calveria.free.global.im.BeanDemo.CountryBean;

import java.io.InputStream;
import java.util.ArrayList;

public final class DialerCountryLoader implements Runnable {
    public final DialerFragment host;

    public DialerCountryLoader(DialerFragment context) {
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

        CountryLoader.parseCountries(json, activity.countries);
    }
}
