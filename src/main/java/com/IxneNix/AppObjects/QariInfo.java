/*
 * Holds a qari's name, link and key; DataManager fills it from JSON and SessionManager keeps it in
 * preferences.
 */
package com.IxneNix.AppObjects;

public class QariInfo {

	String qariName;
	String qariLink;
	String qariKey;
	public String getQariKey() {
		return qariKey;
	}
	public String getQariLink() {
		return qariLink;
	}
	public String getQariName() {
		return qariName;
	}
	public void setQariKey(String value) {
		qariKey=value;
	}
	public void setQariLink(String value) {
		qariLink=value;
	}
	public void setQariName(String value) {
		qariName=value;
	}
}
