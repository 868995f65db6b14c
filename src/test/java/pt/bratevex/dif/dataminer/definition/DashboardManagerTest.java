/*
 * Checks DashboardManager's per-session access grants and indicator copying. Grants are kept in
 * the DIFSession passed in, so a fresh session starts with none. Direct access can be granted for
 * one indicator, one area or every area. Edit access can be granted for one indicator, which also
 * grants direct access, or for every indicator of that manager only. copyIndicator puts a copy
 * under a new ID in a target area, and the copy's groups, filters, LOV items and series are not
 * shared with the source.
 */
package pt.bratevex.dif.dataminer.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import pt.bratevex.dif.controller.interfaces.DIFSession;
import pt.bratevex.dif.dataminer.example.SampleIndicator;

public class DashboardManagerTest {

	/** A manager with areas x (indicators x1, x2) and y (indicator y1). */
	private static DashboardManager manager(String managerID) {
		// getInstance returns the global manager for the ID, so each test passes a distinct ID to
		// get a manager that no other test has filled.
		DashboardManager manager = DashboardManager.getInstance(managerID);
		for (String areaID : new String[] { "x", "y" }) {
			manager.addArea(new Area(areaID, areaID));
		}
		manager.getAreas().get("x").addIndicator(new SampleIndicator("x1", "X1"));
		manager.getAreas().get("x").addIndicator(new SampleIndicator("x2", "X2"));
		manager.getAreas().get("y").addIndicator(new SampleIndicator("y1", "Y1"));
		return manager;
	}

	@Test
	public void directAccessGrantsLiveInTheSession() {
		DashboardManager manager = manager("direct");
		DIFSession session = new DIFSession();
		manager.grantDirectAccessToIndicator(session, "x", "x1");
		assertTrue(manager.hasDirectAccessToIndicator(session, "x", "x1"));
		assertFalse(manager.hasDirectAccessToIndicator(session, "x", "x2"));
		// A new DIFSession carries no grants, even for an indicator granted in another session.
		assertFalse(manager.hasDirectAccessToIndicator(new DIFSession(), "x", "x1"));

		// Granting all of area y lists y next to x, which was granted through a single indicator.
		// Area x still lists only x1.
		manager.grantDirectAccessToAllIndicators(session, "y");
		assertEquals(Arrays.asList("x", "y"), manager.getAreasWithDirectAccess(session));
		assertEquals(Arrays.asList("x1"), manager.getIndicatorsWithDirectAccessForArea(session, "x"));

		// The overload without an area covers every area, so x now lists both x1 and x2.
		manager.grantDirectAccessToAllIndicators(session);
		assertEquals(Arrays.asList("x1", "x2"), manager.getIndicatorsWithDirectAccessForArea(session, "x"));
	}

	@Test
	public void editAccessForOneIndicatorOrTheWholeManager() {
		DashboardManager manager = manager("edit");
		IIndicator x1 = manager.getAreas().get("x").getIndicators().get("x1");
		IIndicator x2 = manager.getAreas().get("x").getIndicators().get("x2");
		// This indicator has the same area and indicator IDs but belongs to another manager
		// instance. The edit-all grant on "edit" must not reach it, which the last assertion
		// checks.
		IIndicator elsewhere = manager("edit-elsewhere").getAreas().get("x").getIndicators().get("x2");
		DIFSession session = new DIFSession();

		// Granting edit access to x1 also makes hasDirectAccessToIndicator true for it, while x2
		// stays without edit access.
		manager.grantEditAccessToIndicator(session, x1);
		assertTrue(x1.hasEditAccessToIndicator(session));
		assertTrue(manager.hasDirectAccessToIndicator(session, "x", "x1"));
		assertFalse(x2.hasEditAccessToIndicator(session));

		manager.grantEditAccessToAllIndicators(session);
		assertTrue(x2.hasEditAccessToIndicator(session));
		assertFalse(elsewhere.hasEditAccessToIndicator(session));
	}

	@Test
	public void copiedIndicatorHasItsOwnLists() throws Exception {
		DashboardManager manager = manager("copy");
		SampleIndicator source = new SampleIndicator("source", "Source");
		source.setQuerySQL("select 1 from dual");
		source.setDataSourceDescription("Sales");
		source.setMaterializedViews("mv_sales");
		// A mutable ArrayList, so the later add on the copy can only reach the source if the two
		// lists are shared.
		source.setRestrictToGroups(new ArrayList<String>(Arrays.asList("g1")));
		source.addSeries(ChartType.BAR, "value", "Euros", "Sales");
		source.addFilter("year", FilterType.TEXT, "Year", "The year", "year = ?");
		Map<String, String> regions = new HashMap<String, String>();
		regions.put("n", "North");
		// The LOV filter is built from the caller's map. regions still holding one entry after the
		// copy gains "s" shows the copy's LOV map is not this map.
		source.addFilter(new Filter("region", "Region", "The region", "region = ?", regions));
		manager.getAreas().get("x").addIndicator(source);

		// The copy is stored under the new ID "copy" in area y and takes y as its area ID. The
		// query, description and materialized views carry over.
		SampleIndicator copy = (SampleIndicator) manager.copyIndicator(source, manager.getAreas().get("y"), "copy");
		assertSame(copy, manager.getAreas().get("y").getIndicators().get("copy"));
		assertEquals("y", copy.getAreaID());
		assertEquals("select 1 from dual", copy.getQuerySQL());
		assertEquals("Sales", copy.getDataSourceDescription());
		assertEquals("mv_sales", copy.getMaterializedViews());
		// The series-derived getters join one value per series with commas. The single BAR series
		// gives "BAR" here and its ID gives "value".
		assertEquals("BAR", copy.getChartTypes());
		assertEquals("value", copy.getValueFields());
		assertEquals(FilterType.TEXT, copy.getFilterById("year").getType());
		assertEquals(FilterType.LOV, copy.getFilterById("region").getType());

		// Each change goes to the copy's groups, LOV items and series. The source still reports
		// ["g1"], one region and unit name "Euros" afterwards.
		copy.getRestrictToGroups().add("g2");
		copy.getFilterById("region").getLovItems().put("s", "South");
		copy.getSeries().get(0).setUnitName("Dollars");
		assertEquals(Arrays.asList("g1"), source.getRestrictToGroups());
		assertEquals(1, regions.size());
		assertEquals("Euros", source.getUnitNames());
	}
}
