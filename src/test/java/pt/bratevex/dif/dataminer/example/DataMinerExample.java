/*
 * Runs the module from main. As host, it registers two groups and builds a session for a user of
 * group sales. As caller, it gets that user's DDM session and active profile. It then builds
 * manager "example" with one area on its own in-memory H2 database, three indicators restricted to
 * sales, to finance or to nothing, and a dashboard. It prints the areas, indicators and dashboards
 * the profile can see, then runs the default template's SQL on the area's connection.
 */
package pt.bratevex.dif.dataminer.example;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import pt.bratevex.dif.controller.interfaces.DIFSession;
import pt.bratevex.dif.controller.interfaces.DIFUser;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.managers.IdentityManagerImpl;
import pt.bratevex.dif.dataminer.definition.Area;
import pt.bratevex.dif.dataminer.definition.DashBoard;
import pt.bratevex.dif.dataminer.definition.DashboardManager;
import pt.bratevex.dif.dataminer.session.IDDMUserProfile;
import pt.bratevex.dif.dataminer.session.SessionUtil;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

/**
 * The module's start: does the host's part with the stand-in in stubs/, then a caller's.
 */
public class DataMinerExample {

	public static void main(String[] args) throws Exception {
		// The host: its registry loads the module; two groups; a session with user ana of sales.
		IdentityManagerImpl identityManager = (IdentityManagerImpl) DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class);
		identityManager.addGroup("sales", "Sales");
		identityManager.addGroup("finance", "Finance");
		DIFSession session = new DIFSession().setUser(new DIFUser("ana", "sales"));

		// The caller: the user's DDM session and profile.
		IDDMUserProfile profile = SessionUtil.newDDMSession(session).getActiveProfile();
		// The profile name for instance "sales", followed by the description registered with
		// addGroup, here "Sales".
		System.out.println("Profile: " + profile.getName("sales", "en") + " of " + profile.getInstanceIDBusinessDescription("sales"));

		// Manager "example": one area on its own H2 database, three indicators and a dashboard.
		DashboardManager manager = DashboardManager.getInstance("example");
		Area area = new Area("results", "Results");
		area.setDatabaseURL("jdbc:h2:mem:example");
		area.setDatabaseUsername("example");
		area.setDatabasePassword("example");
		manager.addArea(area);
		area.addIndicator(indicator("a", "sales"));
		area.addIndicator(indicator("b", "finance"));
		area.addIndicator(indicator("c", null));
		DashBoard dashboard = new DashBoard(area.getId(), "overview", "Overview", "rows");
		// Indicator IDs are comma-separated, and a semicolon splits the list into parts.
		dashboard.setIndicatorList("a,b;c");
		area.addDashBoard(dashboard);

		// getAreas shows only what the profile allows. Indicator a (sales) and c (unrestricted)
		// are visible and b (finance) is not, and the dashboard list is rewritten without b, as
		// ProfileViewTest shows for a similar list.
		for (Area userArea : profile.getAreas(session, "example").values()) {
			System.out.println("Area " + userArea.getId() + ", indicators " + userArea.getIndicators().keySet());
			for (DashBoard userDashboard : userArea.getDashBoards().values())
				System.out.println("Dashboard " + userDashboard.getId() + ", indicators " + userDashboard.getIndicatorList());
		}

		String sql = manager.getSqlTemplates().get(DashboardManager.DEFAULT_TEMPLATE_ID).getSqlText();
		// getConnection(null) opens the area's own H2 database from the URL, user and password set
		// above. The template query is read from columns desc, value and value2 of its first row.
		try (Connection connection = area.getConnection(null); ResultSet row = connection.createStatement().executeQuery(sql)) {
			row.next();
			System.out.println("Template row: " + row.getString("desc") + ", " + row.getInt("value") + ", " + row.getInt("value2"));
		}
	}

	/**
	 * A null group leaves the indicator without any restriction, so every profile sees it.
	 */
	private static SampleIndicator indicator(String id, String group) {
		SampleIndicator indicator = new SampleIndicator(id, "Indicator " + id);
		if (group != null)
			indicator.setRestrictToGroups(Arrays.asList(group));
		return indicator;
	}
}
