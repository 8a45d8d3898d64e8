package com.zenderex.similarface.entity;

import java.io.Serializable;
import java.util.List;

import com.zenderex.similarface.model.Face;

/**
 * Answer of the Face++ v2 detection API; field names match the JSON keys Gson fills by reflection.
 * Serializable so MainActivity can keep it across a recreation.
 */
public class DetectResult implements Serializable {
	/**
	 * Kept fixed so a result saved before a recreation still reads back into this class.
	 */
	private static final long serialVersionUID = 1L;

	/** The detected faces; empty when the image holds none. */
	private List<Face> face;

	/**
	 * Null rather than empty if the JSON has no face key, since Gson leaves absent fields unset.
	 */
	public List<Face> getFace() {
		return face;
	}
}
