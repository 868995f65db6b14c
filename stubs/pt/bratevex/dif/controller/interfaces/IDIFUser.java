/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.controller.interfaces;

import java.util.List;

import pt.bratevex.dif.exception.security.IdentityManagerException;

public interface IDIFUser {

	public String getID();

	public List<String> getGroupIDs() throws IdentityManagerException;
}
