/*
 * Orders strings alphabetically without regard to case, so "apple" precedes "Banana".
 */
package com.IxneNix.Sort;

import java.util.Comparator;

public class Sort_Audio implements Comparator<String> {

	@Override
	public int compare(String firstEl, String otherEl) {
		return firstEl.compareToIgnoreCase(otherEl);
	}
}
