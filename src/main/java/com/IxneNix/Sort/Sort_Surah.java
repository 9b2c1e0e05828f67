/*
 * Orders Surah objects by ascending getSurahID; two surahs with equal IDs compare as 0 and count
 * as a tie.
 */
package com.IxneNix.Sort;

import com.IxneNix.AppObjects.Surah;

import java.util.Comparator;

public class Sort_Surah implements Comparator<Surah> {

	@Override
	public int compare(Surah firstEl, Surah otherEl) {
		if (firstEl.getSurahID() > otherEl.getSurahID()) {
			return 1;
		} else if (firstEl.getSurahID() < otherEl.getSurahID()) {
			return -1;
		} else {
			return 0;
		}

	}
}
