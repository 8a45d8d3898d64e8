/*
 * Serializable bean holding a width, a height and six Point landmarks, each with a plain getter
 * and setter. Because Gson maps by field name, the underscored names match JSON keys such as
 * eye_left directly.
 */
package com.zenderex.similarface.model;

import java.io.Serializable;

public class Position implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private float height;
	private float width;
	/**
	 * Any Point stays null until it is set, and the getters return the stored object itself, so a
	 * caller that changes its x or y changes this Position.
	 */
	private Point center;
	private Point eye_left;
	private Point eye_right;
	private Point mouth_left;
	private Point mouth_right;
	private Point nose;

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public Point getCenter() {
		return center;
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public Point getEye_left() {
		return eye_left;
	}

	public void setEye_left(Point eye_left) {
		this.eye_left = eye_left;
	}

	public Point getEye_right() {
		return eye_right;
	}

	public void setEye_right(Point eye_right) {
		this.eye_right = eye_right;
	}

	public Point getMouth_left() {
		return mouth_left;
	}

	public void setMouth_left(Point mouth_left) {
		this.mouth_left = mouth_left;
	}

	public Point getMouth_right() {
		return mouth_right;
	}

	public void setMouth_right(Point mouth_right) {
		this.mouth_right = mouth_right;
	}

	public Point getNose() {
		return nose;
	}

	public void setNose(Point nose) {
		this.nose = nose;
	}

}
