/*
 * Checks what IDDMUserProfile.getAreas shows for one manager: a filtered view of its areas.
 * DDMUserProfile keeps indicators that are unrestricted or restricted to one of its groups, and in
 * these tests also the profile-restricted ones. Areas left empty are dropped, and each dashboard's
 * indicator list is rewritten to the visible IDs, with a dashboard left empty dropped. Other
 * AbstractDDMUserProfile subclasses see indicators restricted to their class name or to the
 * session user's groups, plus unrestricted ones. Direct-access grants show only after
 * clearIndicatorCache, and admin mode returns the manager's own map unfiltered.
 */
package pt.bratevex.dif.dataminer.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import pt.bratevex.dif.controller.interfaces.DIFSession;
import pt.bratevex.dif.controller.interfaces.DIFUser;
import pt.bratevex.dif.dataminer.definition.Area;
import pt.bratevex.dif.dataminer.definition.DashBoard;
import pt.bratevex.dif.dataminer.definition.DashboardManager;
import pt.bratevex.dif.dataminer.example.SampleIndicator;

public class ProfileViewTest {

	/** A profile matched by its class name, and then by the user's groups. */
	static class TechnicianProfile extends AbstractDDMUserProfile {
		/**
		 * Every text getter returns null and instance selection is off. Only the class name takes
		 * part in these tests.
		 */
		public String getDescription(String instanceID, String languageID) { return null; }
		public String getInstanceIDBusinessDescription(String instanceID) { return null; }
		public String getName(String instanceID, String languageID) { return null; }
		public String getProfileInstanceDescriptionOnly(String instanceID, String languageID) { return null; }
		public String getProfileNameOnly(String instanceID, String languageID) { return null; }
		public boolean isAllowUserToSelectInstance() { return false; }
	}

	/**
	 * JUnit creates a new test object for each test, so each test gets a fresh session for a user
	 * of group g1.
	 */
	private final DIFSession session = new DIFSession().setUser(new DIFUser("ana", "g1"));

	/**
	 * Area sales: g1 and g2 restricted to those groups, tech and boss to those profiles, open to
	 * none; dashboard main "g1,g2,open;tech", other "g2". Area finance: f restricted to g2.
	 */
	private static String manager(String managerID) {
		// Each test passes its own ID, because managers are global and the areas added here would
		// otherwise pile up.
		DashboardManager manager = DashboardManager.getInstance(managerID);
		Area sales = new Area("sales", "Sales");
		Area finance = new Area("finance", "Finance");
		manager.addArea(sales);
		manager.addArea(finance);
		sales.addIndicator(indicator("g1", "g1", null));
		sales.addIndicator(indicator("g2", "g2", null));
		sales.addIndicator(indicator("tech", null, "TechnicianProfile"));
		sales.addIndicator(indicator("boss", null, "BossProfile"));
		sales.addIndicator(indicator("open", null, null));
		finance.addIndicator(indicator("f", "g2", null));
		sales.addDashBoard(dashboard("main", "g1,g2,open;tech"));
		sales.addDashBoard(dashboard("other", "g2"));
		// Returns the ID rather than the manager, because tests fetch views through
		// profile.getAreas(session, managerID).
		return managerID;
	}

	private static SampleIndicator indicator(String id, String group, String profile) {
		SampleIndicator indicator = new SampleIndicator(id, id);
		// null leaves the restriction unset rather than an empty list, so the indicator counts as
		// unrestricted for that kind.
		indicator.setRestrictToGroups(group == null ? null : Arrays.asList(group));
		indicator.setRestrictToProfiles(profile == null ? null : Arrays.asList(profile));
		return indicator;
	}

	private static DashBoard dashboard(String id, String indicatorList) {
		DashBoard dashboard = new DashBoard("sales", id, id, "rows");
		dashboard.setIndicatorList(indicatorList);
		return dashboard;
	}

	private static ArrayList<String> indicatorsOf(IDDMUserProfile profile, DIFSession session, String managerID, String areaID) {
		// Expects the area to be in the profile's view. A hidden area gives null from get, and the
		// chained call then throws.
		return new ArrayList<String>(profile.getAreas(session, managerID).get(areaID).getIndicators().keySet());
	}

	@Test
	public void userProfileSeesByGroupAndDashboardsAreRewritten() throws Exception {
		String managerID = manager("view-groups");
		IDDMUserProfile profile = new DDMUserProfile(session);

		// Finance's only indicator is restricted to g2, which the user lacks, so the finance area
		// is left out of the view.
		assertEquals(Arrays.asList("sales"), new ArrayList<String>(profile.getAreas(session, managerID).keySet()));
		assertEquals(Arrays.asList("g1", "tech", "boss", "open"), indicatorsOf(profile, session, managerID, "sales"));
		Area sales = profile.getAreas(session, managerID).get("sales");
		assertEquals(Arrays.asList("main"), new ArrayList<String>(sales.getDashBoards().keySet()));
		// g2 is removed from main's list, "g1,g2,open;tech" becomes "g1,open;tech", and dashboard
		// "other", which held only g2, is dropped.
		assertEquals("g1,open;tech", sales.getDashBoards().get("main").getIndicatorList());
	}

	@Test
	public void otherProfilesSeeByProfileAndTheUsersGroups() {
		String managerID = manager("view-profiles");
		assertEquals(Arrays.asList("g1", "tech", "open"), indicatorsOf(new TechnicianProfile(), session, managerID, "sales"));
		// Without a user, the g1 indicator drops out, leaving the ones matched by profile name and
		// the unrestricted one. boss is hidden in both cases because it names another profile.
		assertEquals(Arrays.asList("tech", "open"), indicatorsOf(new TechnicianProfile(), new DIFSession(), managerID, "sales"));
	}

	@Test
	public void directAccessShowsOnceTheCacheIsCleared() {
		String managerID = manager("view-direct");
		DashboardManager manager = DashboardManager.getInstance(managerID);
		IDDMUserProfile profile = new DDMUserProfile();
		// This profile was built without a session, so it has no groups: the session's g1 does not
		// show even though getAreas is given that session.
		assertEquals(Arrays.asList("tech", "boss", "open"), indicatorsOf(profile, session, managerID, "sales"));

		manager.grantDirectAccessToIndicator(session, "sales", "g2");
		manager.grantDirectAccessToAllIndicators(session, "finance");
		// The grants are in the session, but the profile still serves its earlier result.
		assertEquals(Arrays.asList("tech", "boss", "open"), indicatorsOf(profile, session, managerID, "sales"));

		profile.clearIndicatorCache();
		// After clearIndicatorCache, the directly granted g2 appears in sales, and finance appears
		// with f through the whole-area grant.
		assertEquals(Arrays.asList("g2", "tech", "boss", "open"), indicatorsOf(profile, session, managerID, "sales"));
		assertEquals(Arrays.asList("f"), indicatorsOf(profile, session, managerID, "finance"));
	}

	@Test
	public void adminModeSeesEverything() {
		String managerID = manager("view-admin");
		IDDMUserProfile profile = new TechnicianProfile();
		profile.setAdminMode(true);
		// assertSame: admin mode hands back the manager's own area map, with no filtering even for
		// a session without a user.
		assertSame(DashboardManager.getInstance(managerID).getAreas(), profile.getAreas(new DIFSession(), managerID));
	}
}
