/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.config.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A method the configuration reader passes over.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigIgnore {
}
