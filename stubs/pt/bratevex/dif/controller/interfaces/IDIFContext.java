/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.controller.interfaces;

/**
 * The context of one request.
 */
public interface IDIFContext {
}
