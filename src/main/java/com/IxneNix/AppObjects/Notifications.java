package com.IxneNix.AppObjects;

/**
 * One server notification as parsed from JSON or read from the database.
 */
public class Notifications {

	/**
	 * Taken from the parsed JSON or the database row; nothing here keeps ids unique.
	 */
	int id;
	String title;
	String content;
	/**
	 * Kept as the text it arrived in; nothing here parses it.
	 */
	String date;

	public int getId() {
		return id;
	}
	public void setId(int value) {
		id=value;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String value) {
		title=value;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String value) {
		content=value;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String value) {
		date=value;
	}
}
