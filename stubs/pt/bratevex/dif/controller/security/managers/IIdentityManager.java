/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.controller.security.managers;

import pt.bratevex.dif.exception.security.IdentityManagerException;

public interface IIdentityManager {

	public DIFGroup getGroup(String groupID) throws IdentityManagerException;
}
