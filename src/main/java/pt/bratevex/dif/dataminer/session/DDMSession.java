/*
 * Keeps one data-miner object per DIF session under a fixed attribute key, holding the available
 * profiles and the active profile with its chosen instance value. getInstance reuses the stored
 * object unless the login state or user has changed, in which case it fetches an implementation
 * from the IoC registry, initializes it and stores it again. initialize must run before
 * setActiveProfile, because that method relies on the profile list and session that initialize
 * sets.
 */
package pt.bratevex.dif.dataminer.session;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

public class DDMSession implements
		IDDMSession {

	/**
	 * Attribute key under which the object is stored in, and read from, the DIF session.
	 */
	public static final String DDMSESSION_OBJECT_ID = "DDMObjectInSession";

	protected IDIFSession session;

	private IDDMUserProfile activeProfile;
	private String activeProfileInstanceValue;
	private List<IDDMUserProfile> profileList;
	/**
	 * Null when initialized for a session without a login; getInstance compares it with the
	 * current user to detect a login, logout or user switch.
	 */
	private String userIDInSession = null;

	protected DDMSession() {
	}

	/**
	 * To get the object from session or create one if it does not exists
	 * 
	 * @param session
	 * @return
	 * @throws IdentityManagerException
	 */
	public static IDDMSession getInstance(IDIFSession session)
			throws IdentityManagerException, ConfigurationException {

		IDDMSession ddmSession = (IDDMSession) session.getAttribute(DDMSESSION_OBJECT_ID);

		// No stored object yet, so one is initialized and saved for later requests.
		if (ddmSession == null) {
			ddmSession = DIFIoCRegistry.getRegistry().getImplementation(IDDMSession.class).initialize(session);
			session.addAttribute(DDMSESSION_OBJECT_ID, ddmSession);
		} else if (ddmSession.getUserIDInSession() == null && session.isLogged()
				|| StringUtils.isNotBlank(ddmSession.getUserIDInSession()) && !session.isLogged()
				|| ddmSession.getUserIDInSession() != null
				&& !ddmSession.getUserIDInSession().equals(session.getUser().getID())) {

			// Reached when the session logged in after an anonymous start, logged out after a
			// login, or now holds a different user; e.g. an object built while anonymous is
			// rebuilt once user "u1" logs in. The && checks bind tighter than the ||.
			ddmSession = DIFIoCRegistry.getRegistry().getImplementation(IDDMSession.class).initialize(session);
			session.addAttribute(DDMSESSION_OBJECT_ID, ddmSession);

		}

		return ddmSession;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pt.bratevex.dif.dataminer.session.IDDMSession#getActiveProfile()
	 */
	@Override
	public IDDMUserProfile getActiveProfile() {
		return activeProfile;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pt.bratevex.dif.dataminer.session.IDDMSession#
	 * getActiveProfileInstanceValue()
	 */
	@Override
	public String getActiveProfileInstanceValue() {
		return activeProfileInstanceValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pt.bratevex.dif.dataminer.session.IDDMSession#getAvailableProfiles()
	 */
	@Override
	public List<IDDMUserProfile> getAvailableProfiles() {
		return profileList;
	}

	/**
	 * @return the userIDInSession
	 */
	public String getUserIDInSession() {
		return userIDInSession;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pt.bratevex.dif.dataminer.session.IDDMSession#initialize(pt.bratevex
	 * .dif.controller.interfaces.IDIFSession)
	 */
	@Override
	public IDDMSession initialize(IDIFSession session)
			throws IdentityManagerException, ConfigurationException {

		profileList = new ArrayList<IDDMUserProfile>();
		this.session = session;
		// Records the logged-in user, or null, for the later change checks in getInstance.
		this.userIDInSession = session.isLogged() ? session.getUser().getID() : null;

		// After initialize, the default profile is both the only available profile and the active
		// one.
		activeProfile = new DDMUserProfile(session);
		this.profileList.add(activeProfile);
		return this;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pt.bratevex.dif.dataminer.session.IDDMSession#setActiveProfile(pt
	 * .bratevex.dif.dataminer.session.IDDMUserProfile, java.lang.String)
	 */
	@Override
	public void setActiveProfile(IDDMUserProfile profile, String profileInstanceValue) {

		// contains uses equals, so setting the same profile again does not duplicate it in the
		// list.
		if (!getAvailableProfiles().contains(profile)) {
			getAvailableProfiles().add(profile);
		}
		activeProfile = profile;
		activeProfileInstanceValue = profileInstanceValue;
		// Stores this object under the attribute key again, so the session holds the instance
		// whose active profile was just changed.
		session.addAttribute(DDMSESSION_OBJECT_ID, this);
	}

}
