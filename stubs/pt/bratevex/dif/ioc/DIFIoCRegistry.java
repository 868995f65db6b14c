/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.ioc;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.managers.IdentityManagerImpl;
import pt.bratevex.dif.dem.managers.DEMManagerImpl;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.managers.MessageManagerImpl;
import pt.bratevex.utils.config.ConfigurationsImpl;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The one registry: binds the host's own services, then every {@link IIoCModule} listed in
 * META-INF/services on the class path.
 */
public class DIFIoCRegistry {

	private static DIFIoCRegistry registry = null;

	private final Map<Class<?>, Class<?>> bindings = new HashMap<Class<?>, Class<?>>();

	private DIFIoCRegistry() {
		IoCBinder binder = new IoCBinder(bindings);
		binder.bind(IConfigurations.class, ConfigurationsImpl.class);
		binder.bind(IDEMManager.class, DEMManagerImpl.class);
		binder.bind(IMessageManager.class, MessageManagerImpl.class);
		binder.bind(IIdentityManager.class, IdentityManagerImpl.class);
		for (IIoCModule module : ServiceLoader.load(IIoCModule.class)) {
			module.configure(binder);
		}
	}

	public static synchronized DIFIoCRegistry getRegistry() {
		if (registry == null)
			registry = new DIFIoCRegistry();
		return registry;
	}

	/**
	 * A new instance of the class bound to the type, through its no-argument constructor, which
	 * need not be public; null when nothing is bound.
	 */
	public <T> T getImplementation(Class<T> type) {
		Class<?> implementation = bindings.get(type);
		if (implementation == null)
			return null;
		try {
			Constructor<?> constructor = implementation.getDeclaredConstructor();
			constructor.setAccessible(true);
			return type.cast(constructor.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + implementation.getName(), e);
		}
	}
}
