/*
 * Pairs a ranking category's numeric id with its name; toString prints both.
 */
package com.mimevel.client.bean;

public class RankCategoryItem {

	public int id;
	public String name;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "RankCategoryItem [id=" + id + ", name=" + name + "]";
	}

}
