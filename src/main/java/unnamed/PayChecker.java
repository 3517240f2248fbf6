/*
 * Before a payment starts, checks that order information is present, that the device has a
 * connected network and that the order names a supported pay method, and reports the outcome as a
 * numeric status.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

/**
 * 支付前的环境检查
 */
public class PayChecker {

    private static TagLogger logger = TagLogger.forTag("[SkyPayChecker]");
    /**
     * Every checkPayStatus call that passes the empty check overwrites this with the newly parsed
     * order fields.
     */
    public static Map<String, String> params = null;

    /**
     * 检查支付状态
     */
    public static int checkPayStatus(Context context, String orderInfo) {
        // 1. 首选进行参数合法性检查
        // orderInfo不能为空
        if ((orderInfo == null) || (orderInfo.length() == 0)) {
            return 14;
        }

        // 分析参数
        params = ConverterUtils.parseFormData(orderInfo);

        // 2. 进行网络状态检查
        if (!isNetworkAvailable(context)) {
            // params has already been replaced by the time this returns 1 for lack of network.
            return 1;
        }

        // 3. 检查支付方式

        if (params != null) {
            // Only payMethod "sms" or "3rd" returns 7; a missing or different method falls through
            // to 14, the same code as empty input.
            String sPayMethod = params.get("payMethod");
            if (("sms".equals(sPayMethod)) || ("3rd".equals(sPayMethod))) {
                return 7;
            }
        }

        return 14;
    }


    /**
     * 网络状态检查：手机当前有活动的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean bAvailable = false;// 当前网络状态  默认：为false-不可用
        if (context != null) {// 检查上下文非空，否则返回不可用
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();// 获取活动的网络
            if (networkInfo != null) {
                bAvailable = networkInfo.isConnected();// 获得正在连接的状态
            }
        }
        return bAvailable;
    }


}
