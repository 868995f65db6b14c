/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.dem.managers;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.dem.interfaces.IApplication;

public interface IMessageManager {

	public Map<String, String> getMessages(IApplication application, String language);

	public List<String> getSupportedLanguages();
}
