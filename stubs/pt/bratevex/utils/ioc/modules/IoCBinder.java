/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.ioc.modules;

import java.util.Map;

/**
 * Binds a service type to the class the registry creates for it.
 */
public class IoCBinder {

	private final Map<Class<?>, Class<?>> bindings;

	public IoCBinder(Map<Class<?>, Class<?>> bindings) {
		this.bindings = bindings;
	}

	public <T> Binding bind(Class<T> type, Class<? extends T> implementation) {
		bindings.put(type, implementation);
		return new Binding();
	}

	public static class Binding {

		/**
		 * Names the binding. The stand-in looks services up by type alone, so the name is not kept.
		 */
		public Binding withId(String id) {
			return this;
		}
	}
}
