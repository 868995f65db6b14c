/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.common;

/**
 * A bean whose attributes can be read by name.
 */
public interface IBeanAttributes {
}
