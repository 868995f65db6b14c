/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.controller.security.managers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pt.bratevex.dif.exception.security.IdentityManagerException;

/**
 * Groups kept in memory: one the host adds is found by every instance from then on.
 */
public class IdentityManagerImpl implements IIdentityManager {

	private static final Map<String, DIFGroup> groups = new ConcurrentHashMap<String, DIFGroup>();

	public void addGroup(String groupID, String name) {
		groups.put(groupID, new DIFGroup(name));
	}

	@Override
	public DIFGroup getGroup(String groupID) throws IdentityManagerException {
		DIFGroup group = groups.get(groupID);
		if (group == null)
			throw new IdentityManagerException("Unknown group " + groupID);
		return group;
	}
}
