/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.controller.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * A user session as the host hands it in: attributes in a map, logged in while it has a user.
 */
public class DIFSession implements IDIFSession {

	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private IDIFUser user;

	@Override
	public Object getAttribute(String id) {
		return attributes.get(id);
	}

	@Override
	public void addAttribute(String id, Object value) {
		attributes.put(id, value);
	}

	@Override
	public boolean isLogged() {
		return user != null;
	}

	@Override
	public IDIFUser getUser() {
		return user;
	}

	/**
	 * Logs the user in, or out with null.
	 */
	public DIFSession setUser(IDIFUser user) {
		this.user = user;
		return this;
	}
}
