/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.common;

public class StringUtils {

	public static boolean isBlank(String string) {
		return org.apache.commons.lang3.StringUtils.isBlank(string);
	}

	public static boolean isNotBlank(String string) {
		return org.apache.commons.lang3.StringUtils.isNotBlank(string);
	}

	public static boolean isNotEmpty(String string) {
		return org.apache.commons.lang3.StringUtils.isNotEmpty(string);
	}
}
