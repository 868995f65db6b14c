/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.exception.security;

public class IdentityManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public IdentityManagerException(String message) {
		super(message);
	}
}
