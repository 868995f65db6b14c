/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.common.collections;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

/**
 * A map whose String keys match whatever their case.
 */
public class CaseInsensitiveHashMap<T> extends CaseInsensitiveMap<String, T> {

	private static final long serialVersionUID = 1L;
}
