/*
 * Holds whether a qari was purchased and its key, as SessionManager stores and reads them in one
 * preferences file per name.
 */
package com.IxneNix.AppObjects;

public class PurchaseQari {

	boolean	purchase;
	String QariKey;
	
	
	public String getQariKey() {
		return QariKey;
	}
	public void setQariKey(String qariKey) {
		QariKey = qariKey;
	}
	public boolean isPurchase() {
		return purchase;
	}
	public void setPurchase(boolean purchase) {
		this.purchase = purchase;
	}
	
	
}
