/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.dem.managers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import pt.bratevex.dif.dem.interfaces.IApplication;

/**
 * Messages from the class path resource messages/&lt;applicationID&gt;_&lt;language&gt;.properties
 * (UTF-8); languages from the system property dif.languages, by default en,pt.
 */
public class MessageManagerImpl implements IMessageManager {

	@Override
	public Map<String, String> getMessages(IApplication application, String language) {
		String resource = "messages/" + application.getID() + "_" + language + ".properties";
		Properties properties = new Properties();
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
			if (in != null)
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Map<String, String> messages = new HashMap<String, String>();
		for (String key : properties.stringPropertyNames())
			messages.put(key, properties.getProperty(key));
		return messages;
	}

	@Override
	public List<String> getSupportedLanguages() {
		return Arrays.asList(System.getProperty("dif.languages", "en,pt").split(","));
	}
}
