/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.controller.security.managers;

public class DIFGroup {

	private final String name;

	public DIFGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
