package pt.bratevex.dif.dataminer.definition;

/**
 * The input kinds of a {@link Filter}: free text or a list of values (LOV). Filter.setValues reads
 * a type by its constant name.
 */
public enum FilterType {
	TEXT, LOV
}
