/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.config;

public interface IConfigurations {

	/**
	 * Creates the configuration class and fills it from its configuration section.
	 */
	public <T> T readConfiguration(Class<T> configurationClass) throws ConfigurationException;
}
