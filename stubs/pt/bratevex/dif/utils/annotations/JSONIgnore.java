/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A property left out when a bean is written as JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONIgnore {
}
