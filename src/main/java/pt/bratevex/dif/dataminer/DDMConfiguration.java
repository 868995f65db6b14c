/*
 * Holds the DataMiner section of the "dif2" configuration, read through the configurations
 * implementation from the IoC registry and kept as a lazily created static instance. Its one
 * setting is the SQL editor help template path, which defaults to templates/indicatorHelp.html.
 */
package pt.bratevex.dif.dataminer;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID("dif2")
@ConfigSectionID("DataMiner")
public class DDMConfiguration {

	private static DDMConfiguration instance = null;
	
	@ConfigIgnore
	public static DDMConfiguration getInstance() {
		if (instance == null) {
			try {
				instance = DIFIoCRegistry.getRegistry()
						.getImplementation(IConfigurations.class).readConfiguration(DDMConfiguration.class);
			} catch (Exception e) {
				// If the read fails, the caller gets null and the next call tries the read again.
				instance = null;
			}
		}
		return instance;
	}
    
	private String sqlEditorHelpTemplate;
	
	public DDMConfiguration() {
		
	}
	
	@ConfigDefault("templates/indicatorHelp.html")
	public String getSqlEditorHelpTemplate() {
		return sqlEditorHelpTemplate;
	}

	public void setSqlEditorHelpTemplate(String sqlEditorHelpTemplate) {
		this.sqlEditorHelpTemplate = sqlEditorHelpTemplate;
	}

	
	
}
