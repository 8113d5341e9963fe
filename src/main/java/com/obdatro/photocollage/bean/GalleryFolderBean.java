/*
 * Serializable holder for one gallery folder: its bucket name, a stored count and its image beans.
 * getName and setName read and write the same bucketName field. count is set separately rather
 * than derived from the size of the list.
 */
package com.obdatro.photocollage.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GalleryFolderBean implements Serializable {

	private String bucketName;
	private int count;
	private List<GalleryImageBean> imagesList = new ArrayList<>();

	public GalleryFolderBean() {

	}

	public String getBucketName() {
		return this.bucketName;
	}
	public int getCount() {
		return this.count;
	}

	public List<GalleryImageBean> getImagesList() {
		return this.imagesList;
	}

	public String getName() {
		return this.bucketName;	
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setImagesList(List<GalleryImageBean> imagesList) {
		this.imagesList = imagesList;
	}

	public void setName(String bucketName) {
		this.bucketName = bucketName;
	}
}
