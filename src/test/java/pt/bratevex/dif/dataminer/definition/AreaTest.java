/*
 * Checks how Area ties its definitions to a manager and how it opens database connections. Adding
 * an area to a manager, then indicators and dashboards to the area, stamps each definition with
 * the manager ID and area ID and links dashboards back to their area. setAreas gives the same
 * stamping when whole maps are handed over at once. A Hibernate Configuration with its own URL,
 * user and password gives the area a direct connection. With only a URL and user set and a
 * SessionFactory passed, the factory's current session supplies the connection inside a started
 * transaction.
 */
package pt.bratevex.dif.dataminer.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

import pt.bratevex.dif.dataminer.example.SampleIndicator;

public class AreaTest {

	@Test
	public void definitionsAreStampedAndGetTheAreasDefaults() {
		// Uses its own manager ID, because managers are global and another test's areas would
		// change the totals.
		DashboardManager manager = DashboardManager.getInstance("define");
		Area area = new Area("area", "Area");
		manager.addArea(area);
		// The area's default groups are set before the indicators are added. The unrestricted
		// indicator receives ["g1"], while the one restricted to a profile keeps null groups.
		area.setDefaultGroupsToRestrict(Arrays.asList("g1"));
		SampleIndicator open = new SampleIndicator("open", "Open");
		SampleIndicator own = new SampleIndicator("own", "Own");
		own.setRestrictToProfiles(Arrays.asList("TechnicianProfile"));
		area.addIndicator(open);
		area.addIndicator(own);
		DashBoard dashboard = new DashBoard("area", "main", "Main", "rows");
		area.addDashBoard(dashboard);

		assertEquals("define", open.getManagerID());
		assertEquals("area", open.getAreaID());
		assertEquals(Arrays.asList("g1"), open.getRestrictToGroups());
		assertNull(own.getRestrictToGroups());
		assertSame(area, dashboard.getArea());
		// Totals count across all areas: one area and two indicators. The dashboard is not counted
		// as an indicator.
		assertEquals(1, manager.getTotalAreas());
		assertEquals(2, manager.getTotalIndicators());
	}

	@Test
	public void setAreasStampsEveryDefinitionWithTheManager() {
		Area area = new Area("area", "Area");
		SampleIndicator indicator = new SampleIndicator("i", "I");
		Map<String, IIndicator> indicators = new LinkedHashMap<String, IIndicator>();
		indicators.put("i", indicator);
		// The indicator's area ID was never set directly. It is filled in by the time setAreas
		// returns, as is the manager ID on both the indicator and the dashboard.
		area.setIndicators(indicators);
		DashBoard dashboard = new DashBoard("area", "main", "Main", "rows");
		Map<String, DashBoard> dashBoards = new LinkedHashMap<String, DashBoard>();
		dashBoards.put("main", dashboard);
		area.setDashBoards(dashBoards);
		Map<String, Area> areas = new LinkedHashMap<String, Area>();
		areas.put("area", area);
		DashboardManager.getInstance("stamped").setAreas(areas);

		assertEquals("area", indicator.getAreaID());
		assertEquals("stamped", indicator.getManagerID());
		assertEquals("stamped", dashboard.getManagerID());
		assertSame(area, dashboard.getArea());
	}

	@Test
	public void ownCredentialsGiveAConnectionOfTheirOwn() throws Exception {
		Area area = new Area("area", "Area");
		area.setDatabaseConfiguration(new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:own")
				.setProperty("hibernate.connection.username", "own")
				.setProperty("hibernate.connection.password", "secret"));
		// getConnection(null) passes no factory, so the connection comes from the area's own
		// Configuration. try-with-resources closes it.
		try (Connection connection = area.getConnection(null)) {
			assertEquals("jdbc:h2:mem:own", connection.getMetaData().getURL());
			// H2 stores an unquoted user name in upper case, so "own" reads back as "OWN".
			assertEquals("OWN", connection.getMetaData().getUserName());
		}
	}

	@Test
	public void withoutCredentialsTheDefaultFactorysCurrentSessionIsUsed() throws Exception {
		// An in-memory H2 database named "default". With the thread session context,
		// getCurrentSession returns the same session throughout this thread.
		SessionFactory factory = new Configuration()
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:default")
				.setProperty("hibernate.connection.username", "sa")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.current_session_context_class", "thread")
				.buildSessionFactory();
		Area area = new Area("area", "Area");
		// A URL and user name are set but no password. The connection still comes from the
		// factory, not from these values.
		area.setDatabaseURL("jdbc:h2:mem:own");
		area.setDatabaseUsername("own");
		try {
			Connection connection = area.getConnection(factory);
			// getConnection has begun a transaction on the factory's current session. The test
			// rolls it back before closing the factory.
			assertTrue(factory.getCurrentSession().getTransaction().isActive());
			assertEquals("jdbc:h2:mem:default", connection.getMetaData().getURL());
			factory.getCurrentSession().getTransaction().rollback();
		} finally {
			factory.close();
		}
	}
}
