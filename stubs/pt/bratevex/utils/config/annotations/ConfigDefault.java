/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.config.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigDefault {

	String value();
}
