/*
 * Checks the module as the host loads it. The IoC registry hands out the module's implementations,
 * configuration falls back to its defaults, messages resolve per language, and DashboardManager
 * keeps one instance per ID with a default SQL template. With no persistence layer configured, the
 * manager reports none available and writes throw. Registry and manager instances are global, so
 * each test that needs a manager uses its own ID and shares no state with the others.
 */
package pt.bratevex.dif.dataminer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import pt.bratevex.dif.dataminer.definition.DashboardManager;
import pt.bratevex.dif.dataminer.definition.DashboardPersistenceNoneImpl;
import pt.bratevex.dif.dataminer.definition.DashboardSQLTemplateData;
import pt.bratevex.dif.dataminer.definition.IDashboardPersistence;
import pt.bratevex.dif.dataminer.session.DDMSession;
import pt.bratevex.dif.dataminer.session.DDMUserProfile;
import pt.bratevex.dif.dataminer.session.IDDMSession;
import pt.bratevex.dif.dataminer.session.IDDMUserProfile;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

/**
 * The module as the host loads it: its registrations, configuration, messages and managers.
 */
public class HostModuleTest {

	@Test
	public void hostRegistryGivesTheModulesImplementations() {
		// The registry is process-wide. The checks use instanceof, so a subclass of each expected
		// implementation also passes.
		DIFIoCRegistry registry = DIFIoCRegistry.getRegistry();
		assertTrue(registry.getImplementation(IDDMUserProfile.class) instanceof DDMUserProfile);
		assertTrue(registry.getImplementation(IDDMSession.class) instanceof DDMSession);
		assertTrue(registry.getImplementation(IDashboardPersistence.class) instanceof DashboardPersistenceNoneImpl);
	}

	@Test
	public void configurationFallsBackOnItsDefault() {
		// No value is configured for the help template, so the getter returns its built-in default
		// path.
		assertEquals("templates/indicatorHelp.html", DDMConfiguration.getInstance().getSqlEditorHelpTemplate());
	}

	@Test
	public void ddmMessagesInEachLanguage() {
		// Messages are looked up under the application ID "ddm". The same key gives the English or
		// Portuguese text depending on the language argument.
		assertEquals("ddm", DDMUtils.getApplication().getID());
		assertEquals("User", DDMUtils.getDDMApplicationMessages("en").get("DDMUserProfile.name"));
		assertEquals("Utilizador", DDMUtils.getDDMApplicationMessages("pt").get("DDMUserProfile.name"));
	}

	@Test
	public void oneManagerPerInstanceWithTheDefaultTemplate() {
		// The first getInstance call creates the manager and later calls with the same ID return
		// that same object, which getInstances also holds under the ID.
		DashboardManager manager = DashboardManager.getInstance("host");
		assertSame(manager, DashboardManager.getInstance("host"));
		assertSame(manager, DashboardManager.getInstances().get("host"));

		// A new manager already holds a template under DEFAULT_TEMPLATE_ID, with a title and
		// description for each language.
		DashboardSQLTemplateData template = manager.getSqlTemplates().get(DashboardManager.DEFAULT_TEMPLATE_ID);
		assertEquals("Default template", template.getTitle("en"));
		assertEquals("Modelo por omissão", template.getTitle("pt"));
		assertEquals("Uma linha de teste com uma descrição e dois valores", template.getDescription("pt"));

		// deleteDashboard drops the instance from the registry of managers, so exists turns false
		// and a later getInstance("host") would build a new one.
		DashboardManager.deleteDashboard("host");
		assertFalse(DashboardManager.exists("host"));
	}

	@Test
	public void noPersistenceLayerRejectsItsOperations() throws Exception {
		DashboardManager manager = DashboardManager.getInstance("persistence");
		assertFalse(manager.isPersistenceLayerAvailable());
		// With no persistence layer, loadConfigurations returns the very manager it was given and
		// loads nothing into it.
		assertSame(manager, DIFIoCRegistry.getRegistry().getImplementation(IDashboardPersistence.class).loadConfigurations(manager));
		try {
			// Writes through this layer throw UnsupportedOperationException. fail() runs only if
			// the call returns normally.
			manager.removeIndicatorFromPersistenceLayer("a");
			fail("the None implementation must reject the operation");
		} catch (UnsupportedOperationException expected) {
		}
	}
}
