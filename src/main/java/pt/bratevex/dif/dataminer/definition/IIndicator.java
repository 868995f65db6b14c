/*
 * Declares the contract for an indicator: its identity and placement, chart and table display
 * settings, its filters and series, who may see or edit it, and how a run is prepared. The run
 * methods fit together by type: processParameters turns a context and raw parameters into a
 * CaseInsensitiveHashMap, isMissingActiveFilters accepts that same map type, and applyFiltersToSQL
 * takes a query tag, run parameters and an SQLDialect and returns a String. Setters such as
 * setValues take string attributes, and refreshData may throw any checked exception, so callers
 * must handle a bare Exception.
 */
package pt.bratevex.dif.dataminer.definition;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;
import pt.bratevex.utils.crypto.exeption.CryptoException;

public interface IIndicator {

	/**
	 * Exactly two origins are declared, read and written through getOrigyn and setOrigyn.
	 */
	public enum INDICATOR_ORIGINS {
		APPLICATION, USER
	}

	/**
	 * These overloads match Filter's typed and query-list constructors; there is no overload for a
	 * fixed map or a data set, so those filters must be built first and passed to
	 * addFilter(Filter).
	 */
	public void addFilter(Filter filter) ;
	public void addFilter(String id, FilterType type, String title, String description, String filterSQLTemplate) ;
	public void addFilter(String id, FilterType type, String title, String description, String filterSQLTemplate, String defaultValue) ;
	public void addFilter(String id, String title, String description, String filterSQLTemplate, String lovQuerySQL) ;
	public void addFilter(String id, String title, String description, String filterSQLTemplate, String lovQuerySQL, String defaultValue) ;

	/**
	 * Series are typed by ChartType here, while getChartTypes reports chart types as a single
	 * String.
	 */
	public void addSeries(ChartType type, String id, String title) ;
	public void addSeries(ChartType type, String id, String title, String description) ;

	/**
	 * The run parameters are a plain Map here, unlike the case-insensitive map produced by
	 * processParameters.
	 */
	public abstract String applyFiltersToSQL(String queryTag, Map<String, Object> indicatorRunParams, SQLDialect sqlDialect) ;

	public String getAreaID() ;
	public void setAreaID(String areaID) ;

	public Long getAutoRefreshInterval() ;

	public void setAutoRefreshInterval(Long autoRefreshInterval) ;

	public String getChartTypes() ;

	public String getDescription() ;
	public void setDescription(String description) ;

	public String getDescriptionTitle() ;

	public void setDescriptionTitle(String descriptionTitle) ;

	public Filter getFilterById(String id) ;

	public List<Filter> getFilters() ;

	public void setFilters(List<Filter> filters) ;

	public String getGridColumns() ;

	public void setGridColumns(String gridColumns) ;

	public Long getGroupPosition() ;

	public void setGroupPosition(Long groupPosition) ;

	public String getGroupTitle() ;

	public void setGroupTitle(String groupTitle) ;

	public String getId() ;
	public void setId(String id) ;

	public Integer getLimitTopRecords() ;

	public void setLimitTopRecords(Integer limitTopRecords) ;

	public String getManagerID() ;
	public void setManagerID(String managerID) ;

	public Long getMaxValue() ;

	public void setMaxValue(Long maxValue) ;

	/**
	 * This getter, getyAxisFieldsRight, getyAxisTitleRight and getUnitNames, getUnitDescriptions,
	 * getValueFields have no setters in this interface, so they are read-only through it.
	 */
	public Long getMaxValueRight() ;

	public INDICATOR_ORIGINS getOrigyn() ;

	public void setOrigyn(INDICATOR_ORIGINS origin) ;

	public Long getPosition() ;

	public void setPosition(Long position) ;

	public List<String> getRestrictToGroups() ;

	public void setRestrictToGroups(List<String> groups) ;

	public List<String> getRestrictToProfiles() ;

	public void setRestrictToProfiles(List<String> profiles) ;

	public List<Series> getSeries() ;

	public void setSeries(List<Series> series) ;

	public String getTitle() ;
	public void setTitle(String title) ;

	public String getUnitDescriptions() ;

	public String getUnitNames() ;

	public String getUnitSuffix() ;

	public void setUnitSuffix(String unitSuffix) ;

	public String getValueFields() ;

	public String getVisibleFor() ;
	public void setVisibleFor(String visibleFor) ;

	public String getxAxisTitle() ;
	public void setxAxisTitle(String xAxisTitle) ;

	public List<String> getyAxisFieldsRight() ;

	public String getyAxisTitle() ;
	public void setyAxisTitle(String yAxisTitle) ;

	public String getyAxisTitleRight() ;

	/**
	 * Takes the session, so the edit-access answer can differ per session.
	 */
	public boolean hasEditAccessToIndicator(IDIFSession session) ;

	public boolean hasRestrictionsDefined() ;

	public boolean isChartMode() ;
	public void setChartMode(boolean chartMode) ;

	public boolean isEditable() ;
	public void setEditable(boolean editable) ;

	public boolean isHasTotalField() ;

	public void setHasTotalField(boolean hasTotalField) ;

	public boolean isHideMarkers() ;
	public void setHideMarkers(boolean hideMarkers) ;

	public boolean isLegend() ;
	public void setLegend(boolean legend) ;

	/**
	 * Takes the same map type that processParameters returns, so its result can be checked
	 * directly.
	 */
	public boolean isMissingActiveFilters(CaseInsensitiveHashMap<Object> validParameters) ;

	public boolean isTableMode() ;

	public boolean isTimeKeys() ;
	public void setTimeKeys(boolean timeKeys) ;

	public boolean isUseMinutes() ;
	public void setUseMinutes(boolean useMinutes) ;

	public boolean isVisible() ;

	public void setVisible(boolean visible) ;

	/**
	 * Both UnsupportedEncodingException and CryptoException are checked, so every caller must
	 * catch or declare them.
	 */
	public CaseInsensitiveHashMap<Object> processParameters(IDIFContext context, Map<String, Object> parameters) throws UnsupportedEncodingException, CryptoException ;

	public abstract void refreshData() throws Exception ;

	/**
	 * Unlike Filter.setValues, this form also receives the context alongside the string
	 * attributes.
	 */
	public abstract void setValues(IDIFContext context, Map<String, String> attributes) ;

}
