/*
 * Finds the "ddm" application through the DEM manager on first use and caches it. It then fetches
 * that application's messages for a language through a message manager, which is taken from the
 * IoC registry when the class loads.
 */
package pt.bratevex.dif.dataminer;

import java.util.Map;

import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

public class DDMUtils {
	
	private static IApplication application = null;
	private static IMessageManager messageManager = DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class);
	
	public static IApplication getApplication() {
		// Not synchronized, so concurrent first calls may each look up the application.
		if (application == null)
			application = DIFIoCRegistry.getRegistry().getImplementation(IDEMManager.class).getApplication("ddm");
		return application;
	}
	
	public static Map<String, String> getDDMApplicationMessages(String language) {
		return messageManager.getMessages(getApplication(), language); 
	}
	

}
