package pt.bratevex.dif.dataminer.definition;

/**
 * The kinds of chart a {@link Series} is drawn as.
 */
public enum ChartType {
	LINE, BAR, PIE
}
