/*
 * Holds an indicator definition in plain fields for use with DashboardManager, Area and the
 * session profiles. Filters and series are lists filled through the addFilter and addSeries
 * overloads. The per-series getters flatten those lists into comma-joined strings. Edit access is
 * answered by the DashboardManager named in managerID, which an area fills in when the indicator
 * is added. Methods that would run the query, process parameters or read attributes throw
 * UnsupportedOperationException, and refreshData does nothing.
 */
package pt.bratevex.dif.dataminer.example;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.dataminer.definition.ChartType;
import pt.bratevex.dif.dataminer.definition.DashboardManager;
import pt.bratevex.dif.dataminer.definition.Filter;
import pt.bratevex.dif.dataminer.definition.FilterType;
import pt.bratevex.dif.dataminer.definition.IIndicatorSQL;
import pt.bratevex.dif.dataminer.definition.Series;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * The caller's indicator, as a program using the module writes one: plain fields and accessors.
 * Running the indicator's query and applying its filters are left to a real caller.
 */
public class SampleIndicator implements IIndicatorSQL {

	/**
	 * Area and manager IDs are stamped by Area when the indicator is added or handed over with
	 * setAreas, not by the constructor.
	 */
	private String areaID;
	private Long autoRefreshInterval;
	/**
	 * Starts in chart mode. isTableMode is its negation.
	 */
	private boolean chartMode = true;
	private String dataSourceDescription;
	private String description;
	private String descriptionTitle;
	private boolean editable;
	/**
	 * Created empty so addFilter and addSeries work at once. The setters replace these lists with
	 * the caller's own list object.
	 */
	private List<Filter> filters = new ArrayList<Filter>();
	private String gridColumns;
	private Long groupPosition;
	private String groupTitle;
	private boolean hasTotalField;
	private boolean hideMarkers;
	private String id;
	private boolean legend;
	private Integer limitTopRecords;
	private String managerID;
	private String materializedViews;
	private Long maxValue;
	/**
	 * Starts as an application-defined indicator.
	 */
	private INDICATOR_ORIGINS origyn = INDICATOR_ORIGINS.APPLICATION;
	private Long position;
	private String querySQL;
	/**
	 * Null means no restriction. hasRestrictionsDefined is true as soon as either list is
	 * non-null, even an empty one.
	 */
	private List<String> restrictToGroups;
	private List<String> restrictToProfiles;
	private List<Series> series = new ArrayList<Series>();
	private boolean timeKeys;
	private String title;
	private String unitSuffix;
	private boolean useMinutes;
	/**
	 * Visible unless set otherwise.
	 */
	private boolean visible = true;
	private String visibleFor;
	private String xAxisTitle;
	private String yAxisTitle;

	/**
	 * Leaves id and title null. They must be set through the setters.
	 */
	public SampleIndicator() {
	}

	public SampleIndicator(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public void addFilter(Filter filter) {
		filters.add(filter);
	}

	/**
	 * Each convenience overload builds a Filter and appends it, so filters keep their order of
	 * addition.
	 */
	public void addFilter(String id, FilterType type, String title, String description, String filterSQLTemplate) {
		addFilter(new Filter(id, type, title, description, filterSQLTemplate));
	}

	public void addFilter(String id, FilterType type, String title, String description, String filterSQLTemplate, String defaultValue) {
		addFilter(new Filter(id, type, title, description, filterSQLTemplate, defaultValue));
	}

	/**
	 * The overloads taking a query build an LOV filter, as FilterTest checks.
	 */
	public void addFilter(String id, String title, String description, String filterSQLTemplate, String lovQuerySQL) {
		addFilter(new Filter(id, title, description, filterSQLTemplate, lovQuerySQL));
	}

	public void addFilter(String id, String title, String description, String filterSQLTemplate, String lovQuerySQL, String defaultValue) {
		addFilter(new Filter(id, title, description, filterSQLTemplate, lovQuerySQL, defaultValue));
	}

	public void addSeries(ChartType type, String id, String title) {
		addSeries(type, id, title, null);
	}

	public void addSeries(ChartType type, String id, String title, String description) {
		// The ID is passed last to Series. The copy test reads the title back as the unit name and
		// the ID as the value field, so ("value", "Euros") gives value field "value" and unit
		// "Euros".
		series.add(new Series(type, title, description, id));
	}

	public String applyFiltersToSQL(String queryTag, Map<String, Object> indicatorRunParams, SQLDialect sqlDialect) {
		throw new UnsupportedOperationException("The sample indicator runs no query");
	}

	/**
	 * Maps each series to one value and joins them with commas. String.valueOf turns a null value
	 * into the text "null", and an empty series list gives "". For example, series BAR and LINE
	 * give "BAR,LINE".
	 */
	private String joinSeries(Function<Series, Object> value) {
		return series.stream().map(serie -> String.valueOf(value.apply(serie))).collect(Collectors.joining(","));
	}

	public String getChartTypes() {
		return joinSeries(Series::getChartType);
	}

	public String getUnitDescriptions() {
		return joinSeries(Series::getDescription);
	}

	public String getUnitNames() {
		return joinSeries(Series::getUnitName);
	}

	public String getValueFields() {
		return joinSeries(Series::getValueField);
	}

	/**
	 * Linear search in list order that returns the first filter whose ID equals the argument, or
	 * null if none does.
	 */
	public Filter getFilterById(String id) {
		for (Filter filter : filters) {
			if (filter.getId().equals(id))
				return filter;
		}
		return null;
	}

	/**
	 * No right-hand axis: the max value is null and the field list is a new empty list on each
	 * call.
	 */
	public Long getMaxValueRight() {
		return null;
	}

	public List<String> getyAxisFieldsRight() {
		return new ArrayList<String>();
	}

	public String getyAxisTitleRight() {
		return null;
	}

	/**
	 * Looks up the manager by the stamped managerID. getInstance creates a manager for an unknown
	 * ID, so an indicator never added through an area is asked of the wrong manager.
	 */
	public boolean hasEditAccessToIndicator(IDIFSession session) {
		return DashboardManager.getInstance(managerID).hasEditAccessToIndicator(session, this);
	}

	public boolean hasRestrictionsDefined() {
		return restrictToGroups != null || restrictToProfiles != null;
	}

	public boolean isMissingActiveFilters(CaseInsensitiveHashMap<Object> validParameters) {
		throw new UnsupportedOperationException("The sample indicator applies no filters");
	}

	public boolean isTableMode() {
		return !chartMode;
	}

	/**
	 * Has the same effect as setChartMode(true), and setTableMode as setChartMode(false).
	 */
	public void setChartMode() {
		chartMode = true;
	}

	public void setTableMode() {
		chartMode = false;
	}

	public CaseInsensitiveHashMap<Object> processParameters(IDIFContext context, Map<String, Object> parameters) {
		throw new UnsupportedOperationException("The sample indicator applies no filters");
	}

	/**
	 * Holds no cached data, so there is nothing to refresh.
	 */
	public void refreshData() {
	}

	public void setValues(IDIFContext context, Map<String, String> attributes) {
		throw new UnsupportedOperationException("The sample indicator is set through its setters");
	}

	public String getAreaID() { return areaID; }
	public void setAreaID(String areaID) { this.areaID = areaID; }
	public Long getAutoRefreshInterval() { return autoRefreshInterval; }
	public void setAutoRefreshInterval(Long autoRefreshInterval) { this.autoRefreshInterval = autoRefreshInterval; }
	public boolean isChartMode() { return chartMode; }
	public void setChartMode(boolean chartMode) { this.chartMode = chartMode; }
	public String getDataSourceDescription() { return dataSourceDescription; }
	public void setDataSourceDescription(String dataSourceDescription) { this.dataSourceDescription = dataSourceDescription; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getDescriptionTitle() { return descriptionTitle; }
	public void setDescriptionTitle(String descriptionTitle) { this.descriptionTitle = descriptionTitle; }
	public boolean isEditable() { return editable; }
	public void setEditable(boolean editable) { this.editable = editable; }
	/**
	 * Returns the live list, so adding to it changes this indicator's filters.
	 */
	public List<Filter> getFilters() { return filters; }
	public void setFilters(List<Filter> filters) { this.filters = filters; }
	public String getGridColumns() { return gridColumns; }
	public void setGridColumns(String gridColumns) { this.gridColumns = gridColumns; }
	public Long getGroupPosition() { return groupPosition; }
	public void setGroupPosition(Long groupPosition) { this.groupPosition = groupPosition; }
	public String getGroupTitle() { return groupTitle; }
	public void setGroupTitle(String groupTitle) { this.groupTitle = groupTitle; }
	public boolean isHasTotalField() { return hasTotalField; }
	public void setHasTotalField(boolean hasTotalField) { this.hasTotalField = hasTotalField; }
	public boolean isHideMarkers() { return hideMarkers; }
	public void setHideMarkers(boolean hideMarkers) { this.hideMarkers = hideMarkers; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public boolean isLegend() { return legend; }
	public void setLegend(boolean legend) { this.legend = legend; }
	public Integer getLimitTopRecords() { return limitTopRecords; }
	public void setLimitTopRecords(Integer limitTopRecords) { this.limitTopRecords = limitTopRecords; }
	public String getManagerID() { return managerID; }
	public void setManagerID(String managerID) { this.managerID = managerID; }
	public String getMaterializedViews() { return materializedViews; }
	public void setMaterializedViews(String materializedViews) { this.materializedViews = materializedViews; }
	public Long getMaxValue() { return maxValue; }
	public void setMaxValue(Long maxValue) { this.maxValue = maxValue; }
	public INDICATOR_ORIGINS getOrigyn() { return origyn; }
	public void setOrigyn(INDICATOR_ORIGINS origyn) { this.origyn = origyn; }
	public Long getPosition() { return position; }
	public void setPosition(Long position) { this.position = position; }
	public String getQuerySQL() { return querySQL; }
	public void setQuerySQL(String querySQL) { this.querySQL = querySQL; }
	/**
	 * Returns the stored list itself. The copy test depends on copyIndicator giving the copy a
	 * list of its own.
	 */
	public List<String> getRestrictToGroups() { return restrictToGroups; }
	public void setRestrictToGroups(List<String> restrictToGroups) { this.restrictToGroups = restrictToGroups; }
	public List<String> getRestrictToProfiles() { return restrictToProfiles; }
	public void setRestrictToProfiles(List<String> restrictToProfiles) { this.restrictToProfiles = restrictToProfiles; }
	public List<Series> getSeries() { return series; }
	public void setSeries(List<Series> series) { this.series = series; }
	public boolean isTimeKeys() { return timeKeys; }
	public void setTimeKeys(boolean timeKeys) { this.timeKeys = timeKeys; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUnitSuffix() { return unitSuffix; }
	public void setUnitSuffix(String unitSuffix) { this.unitSuffix = unitSuffix; }
	public boolean isUseMinutes() { return useMinutes; }
	public void setUseMinutes(boolean useMinutes) { this.useMinutes = useMinutes; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public String getVisibleFor() { return visibleFor; }
	public void setVisibleFor(String visibleFor) { this.visibleFor = visibleFor; }
	public String getxAxisTitle() { return xAxisTitle; }
	public void setxAxisTitle(String xAxisTitle) { this.xAxisTitle = xAxisTitle; }
	public String getyAxisTitle() { return yAxisTitle; }
	public void setyAxisTitle(String yAxisTitle) { this.yAxisTitle = yAxisTitle; }
}
