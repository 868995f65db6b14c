/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.exception;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import pt.bratevex.log.LogLevel;

/**
 * A business failure with named context values, which it can log with its cause.
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> context = new LinkedHashMap<String, Object>();

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}

	public BusinessException addToExceptionContext(String key, Object value) {
		context.put(key, value);
		return this;
	}

	public void log(LogLevel level) {
		Logger.getLogger(BusinessException.class.getName()).log(level.getLevel(), getMessage() + " " + context, getCause());
	}
}
