/*
 * Holds one popup menu entry: its text and a resource id, which stays -1 until one is set.
 */
package com.tf.particlethink.popup;

public class MenuItem {

	private int itemResId=-1;
	private String item;
	
	public String getItem() {
		return item;
	}
	public int getItemResId() {
		return itemResId;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public void setItemResId(int itemResId) {
		this.itemResId = itemResId;
	}
	
	
}
