/*
 * Describes one filter of an indicator: its id, type, display texts, an SQL where-clause template,
 * an optional default value and, for list-of-values filters, one source of choices (a fixed
 * key/value map, an SQL query, or a data set paired with a description field). Each constructor
 * family that takes a choice source forces the type to LOV, while the constructors taking a
 * FilterType store whatever type they are given. setValues later copies string attributes onto an
 * existing instance, so any key it receives overrides what the constructor set. The profile-ID
 * setter returns the instance so it can be chained after construction.
 */
package pt.bratevex.dif.dataminer.definition;

import java.util.Map;

import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.utils.annotations.JSONIgnore;
import pt.bratevex.utils.common.CollectionUtils;
import pt.bratevex.utils.common.IBeanAttributes;
import pt.bratevex.utils.common.StringUtils;

public class Filter {

	/**
	 * Set only through the chaining setter or the "bindToProfileID" key of setValues.
	 */
	private String												bindToProfileID;

	/**
	 * Stored together with filterDataset by the data-set constructors; nothing in this class reads
	 * it besides its getter.
	 */
	private String												dataSetDescField;
	private String												defaultValue;
	private String												description;
	// TODO: find a way to generify this kind of datasets
	private IDataSet<? extends IBeanAttributes>					filterDataset;

	// Data-Source SQL where clause template
	private String												filterSQLTemplate;

	private String												id;
	private Map<String, String>									lovItems;
	private String												lovQuerySQL;
	private String												title;
	/**
	 * Every constructor assigns type, so this TEXT initializer is always replaced, even by a null
	 * argument to the typed constructors.
	 */
	private FilterType											type			= FilterType.TEXT;
	/**
	 * No constructor and no setValues key touch this flag, so it stays true unless setVisible is
	 * called.
	 */
	private boolean												visible			=true;

	/**
	 * Delegates with a null default value.
	 */
	public Filter(String id, FilterType type, String title, String description, String filterSQLTemplate) {
		this(id, type, title, description, filterSQLTemplate, null);
	} 

	/**
	 * Leaves lovItems, lovQuerySQL and filterDataset null, so a filter built here has no list
	 * source even if its type is LOV.
	 */
	public Filter(String id, FilterType type, String title, String description, String filterSQLTemplate, String defaultValue) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.description = description;
		this.filterSQLTemplate = filterSQLTemplate;
		this.defaultValue = defaultValue;
	}

	public Filter(String id, String title, String description, String filterSQLTemplate, IDataSet<? extends IBeanAttributes> filterDataset, String dataSetDescField) {
		this(id, title, description, filterSQLTemplate, filterDataset, dataSetDescField, null);
	}

	/**
	 * Data-set list filter: the type is fixed to LOV, and the data set and its description field
	 * are kept as given, with no check that they are non-null.
	 */
	@SuppressWarnings("unchecked")
	public Filter(String id, String title, String description, String filterSQLTemplate, IDataSet<? extends IBeanAttributes> filterDataset, String dataSetDescField, String defaultValue) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.type = FilterType.LOV;
		this.filterSQLTemplate = filterSQLTemplate;
		this.filterDataset = filterDataset;
		this.dataSetDescField = dataSetDescField;
		this.defaultValue = defaultValue;
	}

	public Filter(String id, String title, String description, String filterSQLTemplate, Map<String, String> lovItems) {
		this(id, title, description, filterSQLTemplate, lovItems, null);
	}

	/**
	 * Fixed-map list filter; lovQuerySQL is set to null explicitly so the map is the only list
	 * source this constructor leaves.
	 */
	public Filter(String id, String title, String description, String filterSQLTemplate, Map<String, String> lovItems, String defaultValue) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.type = FilterType.LOV;
		this.filterSQLTemplate = filterSQLTemplate;
		this.lovItems = lovItems;
		this.lovQuerySQL = null;
		this.defaultValue = defaultValue;
	}

	public Filter(String id, String title, String description, String filterSQLTemplate, String lovQuerySQL) {
		this(id, title, description, filterSQLTemplate, lovQuerySQL, null);
	}

	/**
	 * Query list filter; lovItems and filterDataset stay null, so the query is the only source.
	 */
	public Filter(String id, String title, String description, String filterSQLTemplate, String lovQuerySQL, String defaultValue) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.type = FilterType.LOV;
		this.filterSQLTemplate = filterSQLTemplate;
		this.lovQuerySQL = lovQuerySQL;
		this.defaultValue = defaultValue;
	}

	public String getBindToProfileID() {
		return bindToProfileID;
	}

	/**
	 * Returns this, so a call such as new Filter(...).setBindToProfileID("p1") yields the
	 * configured filter in one expression.
	 */
	public Filter setBindToProfileID(String bindToProfileID) {
		this.bindToProfileID = bindToProfileID;
		return this;
	}

	public String getDataSetDescField() {
		return dataSetDescField;
	}

	public void setDataSetDescField(String dataSetDescField) {
		this.dataSetDescField = dataSetDescField;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public IDataSet<? extends IBeanAttributes> getFilterDataset() {
		return filterDataset;
	}

	public void setFilterDataset(IDataSet<IBeanAttributes> filterDataset) {
		this.filterDataset = filterDataset;
	}

	public String getFilterSQLTemplate() {
		return filterSQLTemplate;
	}

	public void setFilterSQLTemplate(String filterSQLTemplate) {
		this.filterSQLTemplate = filterSQLTemplate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Map<String, String> getLovItems() {
		return lovItems;
	}

	public void setLovItems(Map<String, String> lovItems) {
		this.lovItems = lovItems;
	}

	public String getLovQuerySQL() {
		return lovQuerySQL;
	}

	public void setLovQuerySQL(String lovQuerySQL) {
		this.lovQuerySQL = lovQuerySQL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public FilterType getType() {
		return type;
	}

	public void setType(FilterType type) {
		this.type = type;
	}

	@JSONIgnore
	private Map<String, String> getValues() {
		return null;
	}

	/**
	 * Applies only keys present in attrs; a key that is present with a null value sets that field
	 * to null, because containsKey is checked and not the value. Keys are handled in the written
	 * order, and the visible flag has no key here.
	 */
	public void setValues(Map<String, String> attrs) {
		if (attrs.containsKey("id")) {
			setId(attrs.get("id"));
		}
		if (attrs.containsKey("title")) {
			setTitle(attrs.get("title"));
		}
		if (attrs.containsKey("description")) {
			setDescription(attrs.get("description"));
		}
		if (attrs.containsKey("bindToProfileID")) {
			setBindToProfileID(attrs.get("bindToProfileID"));
		}
		if (attrs.containsKey("dataSetDescField")) {
			setDataSetDescField(attrs.get("dataSetDescField"));
		}
		if (attrs.containsKey("filterSQLTemplate")) {
			setFilterSQLTemplate(attrs.get("filterSQLTemplate"));
		}
		if (attrs.containsKey("lovQuerySQL")) {
			setLovQuerySQL(attrs.get("lovQuerySQL"));
		}
		if (attrs.containsKey("lovItems")) {
			// The list items arrive as one string and are turned into a key/value map by
			// CollectionUtils.stringToKeyValueMap.
			setLovItems(CollectionUtils.stringToKeyValueMap(attrs.get("lovItems")));
		}
		// A blank or null type is skipped; otherwise valueOf needs the exact constant name (for
		// example "LOV") and throws IllegalArgumentException for any other text, after the earlier
		// keys have already been applied.
		if (attrs.containsKey("type") && StringUtils.isNotBlank(attrs.get("type"))) {
			setType(FilterType.valueOf(attrs.get("type")));
		}
		if (attrs.containsKey("defaultValue")) {
			setDefaultValue(attrs.get("defaultValue"));
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
