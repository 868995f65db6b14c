/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.utils.crypto.exeption;

public class CryptoException extends Exception {

	private static final long serialVersionUID = 1L;

	public CryptoException(String message) {
		super(message);
	}
}
