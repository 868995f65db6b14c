/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.model.dataset;

/**
 * A set of beans of type T.
 */
public interface IDataSet<T> {
}
