/*
 * Extends the indicator contract with an SQL query, a data source description and materialized
 * views text, plus switches between chart and table display modes.
 */
package pt.bratevex.dif.dataminer.definition;

public interface IIndicatorSQL extends IIndicator {

	public String getDataSourceDescription();

	public void setDataSourceDescription(String dataSourceDescription);

	public String getMaterializedViews();

	public void setMaterializedViews(String materializedViews);

	public void setChartMode();

	public void setTableMode();

	public String getQuerySQL();

	public void setQuerySQL(String query);
	
}
