package com.IxneNix.AppObjects;

/**
 * One entry of the More Qurans list: its name and the drawable resource id of its icon.
 */
public class MoreQurans {

	String name;
	/**
	 * Zero until setImage is called, since an unset int field defaults to 0.
	 */
	int image;

	public String getName() {
		return name;
	}
	public void setName(String value) {
		name=value;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int value) {
		image=value;
	}
}
