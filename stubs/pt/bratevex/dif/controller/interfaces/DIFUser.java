/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.controller.interfaces;

import java.util.Arrays;
import java.util.List;

public class DIFUser implements IDIFUser {

	private final String id;
	private final List<String> groupIDs;

	public DIFUser(String id, String... groupIDs) {
		this.id = id;
		this.groupIDs = Arrays.asList(groupIDs);
	}

	@Override
	public String getID() {
		return id;
	}

	@Override
	public List<String> getGroupIDs() {
		return groupIDs;
	}
}
