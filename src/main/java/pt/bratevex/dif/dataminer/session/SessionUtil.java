/*
 * Static shortcut that returns the session's data-miner object through DDMSession.getInstance,
 * which creates or rebuilds it when needed.
 */
package pt.bratevex.dif.dataminer.session;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.utils.config.ConfigurationException;

public class SessionUtil {

	public static IDDMSession newDDMSession(IDIFSession session) throws IdentityManagerException, ConfigurationException{

		return DDMSession.getInstance(session);

	}
}
