/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.interfaces.IApplication;

public interface IDEMManager {

	public IApplication getApplication(String applicationID);
}
