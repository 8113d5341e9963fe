package com.obdatro.photocollage.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serializable gallery image: fullName holds the content URI, name the file path. Two beans are
 * equal when their file paths are, so the same photo is found in every folder that holds it.
 */
public class GalleryImageBean implements Serializable {

	private String fullName;
	private String name;
	private String width;
	private String height;
	private boolean isSelected;
	private int counter;

	public GalleryImageBean() {

	}

	public String getFullName() {
		return this.fullName;
	}

	public String getName() {
		return this.name;
	}

	public String getHeight() {
		return this.height;
	}

	public int getCounter() {
		return this.counter;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof GalleryImageBean && Objects.equals(this.name, ((GalleryImageBean) other).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.name);
	}
}
