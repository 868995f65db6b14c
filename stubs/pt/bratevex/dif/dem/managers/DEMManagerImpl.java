/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.interfaces.IApplication;

/**
 * Every application ID names an application; its messages are whatever MessageManagerImpl finds.
 */
public class DEMManagerImpl implements IDEMManager {

	@Override
	public IApplication getApplication(String applicationID) {
		return () -> applicationID;
	}
}
