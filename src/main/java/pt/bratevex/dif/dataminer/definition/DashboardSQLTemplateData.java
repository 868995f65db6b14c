/*
 * Holds a named SQL text together with a title and a description for each language, kept in two
 * maps keyed by language. addLanguage fills both maps at once and returns the same object, so
 * calls can be chained. Adding a language again overwrites its earlier title and description.
 */
package pt.bratevex.dif.dataminer.definition;

import java.util.HashMap;
import java.util.Map;

public class DashboardSQLTemplateData {

	public String id;
	public String sqlText;
	public Map<String, String> titleTranslations;
	public Map<String, String> descriptionTranslations;
	
	public DashboardSQLTemplateData(String id, String sqlText) {
		
		this.id = id;
		this.sqlText = sqlText;
		
		this.titleTranslations = new HashMap<String, String>();
		this.descriptionTranslations = new HashMap<String, String>();
		
	}
	
	public DashboardSQLTemplateData addLanguage(String language, String title, String description){

		this.titleTranslations.put(language, title);
		this.descriptionTranslations.put(language, description);
		return this;
		
	}
	
	/**
	 * Returns null when no description was added for the language; getTitle behaves the same way.
	 */
	public String getDescription(String language) {
		return this.descriptionTranslations.get(language);
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getSqlText() {
		return sqlText;
	}
	
	public void setSqlText(String sqlText) {
		this.sqlText = sqlText;
	}
	
	public String getTitle(String language) {
		return this.titleTranslations.get(language);
	}
	
}
