/*
 * Checks how Filter gets its type and how setValues applies an attribute map. The text constructor
 * takes the type it is given, while the map and query constructors make an LOV filter. setValues
 * parses lovItems from "key=label" pairs in their written order and leaves the type as it is for a
 * blank value. It throws IllegalArgumentException on an unknown type, after applying the title but
 * before the default value.
 */
package pt.bratevex.dif.dataminer.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FilterTest {

	@Test
	public void constructorsSetTheFilterType() {
		assertEquals(FilterType.TEXT, new Filter("f", FilterType.TEXT, "Title", "Desc", "x = ?").getType());
		assertEquals(FilterType.LOV, new Filter("f", "Title", "Desc", "x = ?", new HashMap<String, String>()).getType());
		assertEquals(FilterType.LOV, new Filter("f", "Title", "Desc", "x = ?", "select 1 from dual").getType());
	}

	@Test
	public void setValuesParsesLovItemsAndKeepsTypeWhenBlank() {
		Filter filter = new Filter("f", FilterType.TEXT, "Title", "Desc", "x = ?");
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("title", "New title");
		attrs.put("lovItems", "a=Alpha,b=Beta");
		// The type is only whitespace, so setValues leaves the TEXT type unchanged.
		attrs.put("type", " ");
		filter.setValues(attrs);

		assertEquals("New title", filter.getTitle());
		// "a=Alpha,b=Beta" becomes keys a then b, in the order they appear in the string.
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(filter.getLovItems().keySet().toArray()));
		assertEquals("Beta", filter.getLovItems().get("b"));
		assertEquals(FilterType.TEXT, filter.getType());

		attrs.put("type", "LOV");
		filter.setValues(attrs);
		assertEquals(FilterType.LOV, filter.getType());
	}

	@Test
	public void setValuesRejectsAnUnknownTypeBeforeTheDefaultValue() {
		Filter filter = new Filter("f", FilterType.TEXT, "Title", "Desc", "x = ?");
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("title", "Applied");
		// "DATE" is not a FilterType constant, so reading it by name throws
		// IllegalArgumentException.
		attrs.put("type", "DATE");
		attrs.put("defaultValue", "never");
		try {
			filter.setValues(attrs);
			fail("an unknown type must throw");
		} catch (IllegalArgumentException expected) {
			// The title set before the failure stays applied, while the default value and the type
			// keep their earlier values. setValues is not all-or-nothing.
			assertEquals("Applied", filter.getTitle());
			assertNull(filter.getDefaultValue());
			assertEquals(FilterType.TEXT, filter.getType());
		}
	}
}
