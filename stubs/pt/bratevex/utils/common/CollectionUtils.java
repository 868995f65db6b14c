/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionUtils {

	/**
	 * Parses "k1=v1,k2=v2" into a map in that order; a pair without '=' maps its key to null.
	 */
	public static Map<String, String> stringToKeyValueMap(String keyValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (StringUtils.isNotBlank(keyValues)) {
			for (String pair : keyValues.split(",")) {
				String[] keyValue = pair.split("=", 2);
				map.put(keyValue[0].trim(), keyValue.length > 1 ? keyValue[1].trim() : null);
			}
		}
		return map;
	}
}
