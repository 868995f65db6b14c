/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.MethodUtils;

import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * Reads the class path resource config/&lt;ConfigID&gt;.properties, keys
 * &lt;ConfigSectionID&gt;.&lt;property&gt;, into the String setters of a new instance. A missing
 * key takes the getter's {@link ConfigDefault}.
 */
public class ConfigurationsImpl implements IConfigurations {

	@Override
	public <T> T readConfiguration(Class<T> configurationClass) throws ConfigurationException {
		String resource = "config/" + configurationClass.getAnnotation(ConfigID.class).value() + ".properties";
		String section = configurationClass.getAnnotation(ConfigSectionID.class).value();
		Properties properties = new Properties();
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
			if (in != null)
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			T configuration = configurationClass.newInstance();
			for (Method setter : configurationClass.getMethods()) {
				if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1
						|| setter.getParameterTypes()[0] != String.class || setter.isAnnotationPresent(ConfigIgnore.class))
					continue;
				String property = StringUtils.removeStart(setter.getName(), "set");
				Method getter = MethodUtils.getAccessibleMethod(configurationClass, "get" + property);
				if (getter != null && getter.isAnnotationPresent(ConfigIgnore.class))
					continue;
				String value = properties.getProperty(section + "." + StringUtils.uncapitalize(property));
				if (value == null && getter != null && getter.isAnnotationPresent(ConfigDefault.class))
					value = getter.getAnnotation(ConfigDefault.class).value();
				if (value != null)
					setter.invoke(configuration, value);
			}
			return configuration;
		} catch (IOException | ReflectiveOperationException e) {
			throw new ConfigurationException("Cannot read " + resource + " into " + configurationClass.getName(), e);
		}
	}
}
