/*
 * Holds one surah's number, ayah count, English, Arabic and transliterated names, audio link and
 * font-file number. DataManager fills it from JSON and SessionManager persists it field by field.
 */
package com.IxneNix.AppObjects;

public class Surah {

	
	private int surahID;
	private int surahAyath;
	private String surahNameEng;
	private String surahNameArabic;
	private String surahNameTrans;
	
	private String audiodatalink;
	private int fontfiles;

	/**
	 * Selection flag kept only in memory: SessionManager neither stores nor restores it, so surahs
	 * read back from preferences start unselected.
	 */
	private boolean selected;
	
	public String getAudiodatalink() {
		return audiodatalink;
	}

	public int getFontfiles() {
		return fontfiles;
	}

	public int getSurahAyath() {
		return surahAyath;
	}

	public int getSurahID() {
		return surahID;
	}

	public String getSurahNameArabic() {
		return surahNameArabic;
	}

	public String getSurahNameEng() {
		return surahNameEng;
	}

	public String getSurahNameTrans() {
		return surahNameTrans;
	}

	public void setAudiodatalink(String value) {
		audiodatalink=value;
	}

	public void setFontfiles(int value) {
		fontfiles=value;
	}

	public void setSurahAyath(int value) {
		surahAyath=value;
	}

	public void setSurahID(int value) {
		surahID=value;
	}

	public void setSurahNameArabic(String value) {
		surahNameArabic=value;
	}

	public void setSurahNameEng(String value) {
		surahNameEng=value;
	}

	public void setSurahNameTrans(String value) {
		surahNameTrans=value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
