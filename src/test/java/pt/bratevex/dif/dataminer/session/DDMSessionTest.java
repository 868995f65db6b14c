/*
 * Checks the DDM session that SessionUtil keeps in each DIFSession. newDDMSession stores it under
 * DDMSESSION_OBJECT_ID and returns the same object while the login state and user stay the same,
 * and builds a new one when either changes. The default DDMUserProfile takes the user's groups as
 * its instance IDs, or null when nobody is logged in. setActiveProfile adds a profile to the
 * available list once and keeps the latest instance value. The profile reads its texts from the
 * DDM messages and group descriptions from the identity manager.
 */
package pt.bratevex.dif.dataminer.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import pt.bratevex.dif.controller.interfaces.DIFSession;
import pt.bratevex.dif.controller.interfaces.DIFUser;
import pt.bratevex.dif.controller.security.managers.IdentityManagerImpl;

public class DDMSessionTest {

	/** A profile that lets the user pick an instance; its messages are in the test application "test". */
	static class TechnicianProfile extends DDMUserProfile {

		@Override
		public String getName(String instanceID, String languageID) {
			return getMessageFromApplicationMessages("test", "name", instanceID, languageID);
		}

		@Override
		public boolean isAllowUserToSelectInstance() {
			return true;
		}
	}

	@Test
	public void newSessionIsStoredAndStartsWithTheUsersGroups() throws Exception {
		DIFSession session = new DIFSession().setUser(new DIFUser("ana", "g1", "g2"));
		IDDMSession ddmSession = SessionUtil.newDDMSession(session);

		assertSame(ddmSession, session.getAttribute(DDMSession.DDMSESSION_OBJECT_ID));
		// Same session and same user, so the stored DDM session is returned again rather than
		// rebuilt.
		assertSame(ddmSession, SessionUtil.newDDMSession(session));
		assertEquals("ana", ddmSession.getUserIDInSession());
		// A new DDM session offers exactly one profile, the default DDMUserProfile, which is
		// active.
		assertEquals(1, ddmSession.getAvailableProfiles().size());
		assertTrue(ddmSession.getActiveProfile() instanceof DDMUserProfile);
		assertEquals(Arrays.asList("g1", "g2"), ddmSession.getActiveProfile().getInstanceIDs());
	}

	@Test
	public void sessionIsRebuiltWhenLoginStateOrUserChanges() throws Exception {
		DIFSession session = new DIFSession();
		IDDMSession anonymous = SessionUtil.newDDMSession(session);
		// With no user logged in, the instance IDs are null, not an empty list.
		assertNull(anonymous.getActiveProfile().getInstanceIDs());

		IDDMSession loggedIn = SessionUtil.newDDMSession(session.setUser(new DIFUser("ana", "g1")));
		assertNotSame(anonymous, loggedIn);
		IDDMSession otherUser = SessionUtil.newDDMSession(session.setUser(new DIFUser("rui", "g2")));
		assertNotSame(loggedIn, otherUser);
		assertEquals("rui", otherUser.getUserIDInSession());
		// setUser(null) logs the user out, which triggers a new DDM session whose user ID is null.
		IDDMSession loggedOut = SessionUtil.newDDMSession(session.setUser(null));
		assertNotSame(otherUser, loggedOut);
		assertNull(loggedOut.getUserIDInSession());
	}

	@Test
	public void activeProfileIsListedOnce() throws Exception {
		DIFSession session = new DIFSession().setUser(new DIFUser("ana", "g1"));
		IDDMSession ddmSession = SessionUtil.newDDMSession(session);
		IDDMUserProfile technician = new TechnicianProfile();

		// The same profile set twice with different instance values is listed once, giving two
		// profiles with the default one, and the last value "43" is kept.
		ddmSession.setActiveProfile(technician, "42");
		ddmSession.setActiveProfile(technician, "43");
		assertEquals(2, ddmSession.getAvailableProfiles().size());
		assertSame(technician, ddmSession.getActiveProfile());
		assertEquals("43", ddmSession.getActiveProfileInstanceValue());
	}

	@Test
	public void profileDescribesItselfFromTheDDMMessages() throws Exception {
		IDDMUserProfile profile = SessionUtil.newDDMSession(new DIFSession().setUser(new DIFUser("ana", "g1"))).getActiveProfile();
		assertEquals("User", profile.getName("g1", "en"));
		assertEquals("Utilizador", profile.getProfileNameOnly("g1", "pt"));
		assertEquals("Os indicadores dos seus grupos", profile.getDescription("g1", "pt"));
		// The default profile gives no instance description, so this is null.
		assertNull(profile.getProfileInstanceDescriptionOnly("g1", "en"));

		// A group added through a new IdentityManagerImpl is found by the profile, which resolves
		// "g1" to "Sales" and an unknown group to null.
		new IdentityManagerImpl().addGroup("g1", "Sales");
		assertEquals("Sales", profile.getInstanceIDBusinessDescription("g1"));
		assertNull(profile.getInstanceIDBusinessDescription("unknown"));

		assertEquals("Technician of 42", new TechnicianProfile().getName("42", "en"));
	}
}
