/*
 * Holds a news entry's id, title and category name as public fields with plain getters and
 * setters; toString prints all three.
 */
package com.mimevel.client.bean;

public class GameNews {
	public int id;
	public String title;
	public String catName;
	

	
	public int getId() {
		return id;
	}




	public void setId(int id) {
		this.id = id;
	}




	public String getTitle() {
		return title;
	}




	public void setTitle(String title) {
		this.title = title;
	}




	public String getCatName() {
		return catName;
	}




	public void setCatName(String catName) {
		this.catName = catName;
	}




	@Override
	public String toString() {
		return "GameNews [id=" + id + ", title=" + title + ", catName="
				+ catName + "]";
	}




}
