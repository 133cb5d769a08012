/*
 * Runnable that works out which country a dialed number belongs to and passes it to
 * CallManager.showCallerPopup. Numbers starting with "00" or "+" are rewritten to a "+" form and
 * matched against each countryBeans entry by code prefix; other numbers take the entry whose ISO
 * equals the saved Phonecountry preference. The first accepted entry ends the scan, and the popup
 * is shown only while isWindows is true or unset.
 */
package app.call;

import app.net.AppUtils;

public final class PhoneCountryMatcher implements Runnable {
    public final CallManager owner;
    public final String phone;

    public PhoneCountryMatcher(CallManager activity, String phoneNumber) {
        this.owner = activity;
        this.phone = phoneNumber;
    }

    @Override
    public final void run() {
        // 确保电话号码长度大于5位，否则不处理
        if (phone.length() > 5) {
            String prefix1 = phone.substring(0, 1); // 首位字符
            String prefix2 = phone.substring(0, 2); // 前两位字符

            // normalizedNumber stays empty when the number has neither prefix, which sends every
            // entry to the Phonecountry branch below.
            String normalizedNumber = "";
            CallManager activity = this.owner;

            // 若本地偏好设置为空则返回
            if (activity.prefs == null) return;

            // 从 MMKV 中获取上次保存的国家
            String lastCountry = activity.prefs.getString("Phonecountry", "");

            // 标准化电话号码，处理国际拨号前缀
            if (prefix2.equals("00")) {
                // For example, "00441234" becomes "+441234".
                normalizedNumber = "+" + phone.substring(2);
            } else if (prefix1.equals("+")) {
                normalizedNumber = phone;
            }

            int i = 0;

            // 遍历国家列表
            while (i < activity.countryBeans.size()) {
                // 如果号码前缀非空且长度大于5，尝试匹配国家码前缀
                if (!normalizedNumber.equals("") && normalizedNumber.length() > 5) {
                    String code = activity.countryBeans.get(i).getCode();
                    activity.countryBeans.get(i).getNumbers();
                    if (AppUtils.startsWithCountryCode(normalizedNumber, code)) {

                        // 针对美国的特殊处理（代码为1）
                        if (activity.countryBeans.get(i).getCode().equals("1") &&
                                activity.countryBeans.get(i).getIso().equals("US")) {

                            // 如果启用了 isWindows 选项，则显示国家弹窗
                            if (activity.prefs.getBoolean("isWindows", true)) {
                                String countryIso = activity.countryBeans.get(i).getIso();
                                // The local part drops the plus sign and the code: "+441234" with
                                // code "44" gives "1234".
                                String formattedNumber = normalizedNumber.substring(
                                        activity.countryBeans.get(i).getCode().length() + 1,
                                        normalizedNumber.length());
                                String countryCode = "+" + activity.countryBeans.get(i).getCode();
                                String countryName = activity.countryBeans.get(i).getCountry();

                                CallManager.showCallerPopup(activity, countryIso, formattedNumber, countryCode, countryName);
                            }
                            // The return runs even when isWindows is false, so a match ends the
                            // scan without showing a popup.
                            return;

                        } else if (!activity.countryBeans.get(i).getCode().equals("1")) {
                            // 对所有非美国国家码的情况统一处理
                            if (activity.prefs.getBoolean("isWindows", true)) {
                                String countryIso = activity.countryBeans.get(i).getIso();
                                String formattedNumber = normalizedNumber.substring(
                                        activity.countryBeans.get(i).getCode().length() + 1,
                                        normalizedNumber.length());
                                String countryCode = "+" + activity.countryBeans.get(i).getCode();
                                String countryName = activity.countryBeans.get(i).getCountry();

                                CallManager.showCallerPopup(activity, countryIso, formattedNumber, countryCode, countryName);
                            }
                            return;
                        }
                    }

                } else if (activity.countryBeans.get(i).getIso().equals(lastCountry)) {
                    // 号码没有国际前缀时，使用上次保存的国家
                    if (activity.prefs.getBoolean("isWindows", true)) {
                        String countryIso = activity.countryBeans.get(i).getIso();
                        String countryCode = "+" + activity.countryBeans.get(i).getCode();
                        String countryName = activity.countryBeans.get(i).getCountry();

                        CallManager.showCallerPopup(activity, countryIso, phone, countryCode, countryName);
                    }
                    return;
                }
                i++;
            }
        }
    }
}
