/*
 * Exposes a single public string constant, BASE_64_KEY, built by concatenation.
 */
package com.IxneNix.InappPurchase;

public class AppPropertyKey {

	public static final String BASE_64_KEY=""+
	"YOUR_BASE64_PUBLIC_KEY";


}
