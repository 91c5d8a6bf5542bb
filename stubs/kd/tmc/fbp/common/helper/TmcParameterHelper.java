/* Stand-in for the treasury base library (kd.tmc.fbp): application parameters per organisation, kept in memory. */
package kd.tmc.fbp.common.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TmcParameterHelper {

    private static final Map<String, String> PARAMS = new ConcurrentHashMap<>();

    /** The org's parameter value, or null when none was set. */
    public static String getAppStringParameter(String appId, long orgId, String key) {
        return PARAMS.get(mapKey(appId, orgId, key));
    }

    /** Hands in an org's parameter value. */
    public static void setAppStringParameter(String appId, long orgId, String key, String value) {
        PARAMS.put(mapKey(appId, orgId, key), value);
    }

    private static String mapKey(String appId, long orgId, String key) {
        return appId + "|" + orgId + "|" + key;
    }
}
