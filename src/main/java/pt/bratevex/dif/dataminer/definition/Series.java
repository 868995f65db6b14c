/*
 * Holds the settings of one chart series: its chart type, unit name, description and the name of
 * the field its values come from, each readable and replaceable through getters and setters.
 */
package pt.bratevex.dif.dataminer.definition;

public class Series {

	private ChartType	chartType;
	private String		description;
	private String		unitName;
	private String		valueField			= "value";

	/**
	 * The unit name comes before the description in the parameter order, unlike the field order.
	 */
	public Series(ChartType chartType, String unitName, String description, String valueField) {
		this.chartType			= chartType;
		this.unitName				= unitName;
		this.description		= description;
		// This is the only constructor and it always assigns this field, even to null, so the
		// "value" default never survives construction.
		this.valueField			= valueField;
	}
	
	public ChartType getChartType() {
		return chartType;
	}

	public String getDescription() {
		return description;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getValueField() {
		return valueField;
	}

	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setValueField(String valueField) {
		this.valueField = valueField;
	}
	
}
