/*
 * Plain holder for one promoted app's fields, filled one setter at a time and read back through
 * the matching getters; with only the default constructor, every field stays zero or null until it
 * is set.
 */
package com.IxneNix.AppObjects;

/**
 * One promoted app as parsed from JSON or read from the database.
 */
public class PromotedApps {

	int id;
	String app_name;
	String pacakge_name;
	String image_path;
	/**
	 * Priority is kept as a bare int; nothing here orders or range-checks it.
	 */
	int app_priority;
	String app_type;
	/**
	 * Stored as given, with no check that it is a valid address.
	 */
	String more_apps_link;

	public int getId() {
		return id;
	}
	public void setId(int value) {
		id=value;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String value) {
		app_name=value;
	}
	public String getPacakge_name() {
		return pacakge_name;
	}
	public void setPacakge_name(String value) {
		pacakge_name=value;
	}
	public String getImage_path() {
		return image_path;
	}
	public void setImage_path(String value) {
		image_path=value;
	}
	public int getApp_priority() {
		return app_priority;
	}
	public void setApp_priority(int value) {
		app_priority=value;
	}
	public String getApp_type() {
		return app_type;
	}
	public void setApp_type(String value) {
		app_type=value;
	}
	public String getMore_apps_link() {
		return more_apps_link;
	}
	public void setMore_apps_link(String value) {
		more_apps_link=value;
	}
}
