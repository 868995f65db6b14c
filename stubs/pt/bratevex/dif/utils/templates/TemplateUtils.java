/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.utils.templates;

import java.util.Map;

import org.apache.commons.text.StringSubstitutor;

public class TemplateUtils {

	/**
	 * Replaces each ${key} in the line with its value.
	 */
	public static String parseTemplateLine(String line, Map<String, String> values) {
		return new StringSubstitutor(values).replace(line);
	}
}
