package pt.bratevex.dif.dataminer.session;

import java.util.List;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Profile state kept for one user session. initialize returns the same object once it is ready.
 * setActiveProfile also adds the profile to the available list if it is missing.
 */
public interface IDDMSession {

	/**
	 * Returns the active profile. 
	 * @return
	 */
	public IDDMUserProfile getActiveProfile();

	/**
	 * Returns the selected instance ID for the current active profile
	 * @return
	 */
	public String getActiveProfileInstanceValue();

	/**
	 * Gets a list of available profiles.
	 * @return
	 */
	public List<IDDMUserProfile> getAvailableProfiles();

	/**
	 * Get the userID that been logged in session
	 * @return
	 */
	public String getUserIDInSession();

	/**
	 * Initialize the session for a session
	 * @param session
	 * @return
	 * @throws IdentityManagerException
	 * @throws ConfigurationException 
	 */
	public IDDMSession initialize(IDIFSession session)
			throws IdentityManagerException, ConfigurationException;

	/**
	 * Specify the profile to use to access the information.
	 * @param profile
	 * @param profileInstanceValue 
	 */
	public void setActiveProfile(IDDMUserProfile profile,
			String profileInstanceValue);
}
