/*
 * Serializable pair of float coordinates that Position uses for its landmarks.
 */
package com.zenderex.similarface.model;

import java.io.Serializable;

public class Point implements Serializable {
	private static final long serialVersionUID = 1L;
	public float x;
	public float y;
}
