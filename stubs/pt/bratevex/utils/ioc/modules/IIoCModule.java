/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.ioc.modules;

/**
 * A module that registers its services with the host's registry.
 */
public interface IIoCModule {

	public void configure(IoCBinder ioCBinder);
}
