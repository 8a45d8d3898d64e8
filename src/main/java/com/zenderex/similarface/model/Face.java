package com.zenderex.similarface.model;

import java.io.Serializable;

/**
 * One face of a detection answer; field names match the JSON keys Gson fills by reflection.
 */
public class Face implements Serializable {
	private static final long serialVersionUID = 1L;

	private String face_id;
	/** Box and landmarks, in percent of the image's width and height. */
	private Position position;
	private Attribute attribute;

	public String getFace_id() {
		return face_id;
	}

	public Position getPosition() {
		return position;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	/**
	 * Every nested class must be Serializable too, or saving a Face with the activity's state
	 * throws.
	 */
	public static class Attribute implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Each of these stays null when the answer leaves its key out, so callers check before
		 * reading a value.
		 */
		private Age age;
		private Gender gender;
		private Race race;

		public Age getAge() {
			return age;
		}

		public Gender getGender() {
			return gender;
		}

		public Race getRace() {
			return race;
		}
	}

	/** Estimated age in years. */
	public static class Age implements Serializable {
		private static final long serialVersionUID = 1L;
		private float value;

		public float getValue() {
			return value;
		}
	}

	/** "Male" or "Female". */
	public static class Gender implements Serializable {
		private static final long serialVersionUID = 1L;
		private String value;

		public String getValue() {
			return value;
		}
	}

	/** "Asian", "White" or "Black". */
	public static class Race implements Serializable {
		private static final long serialVersionUID = 1L;
		private String value;

		public String getValue() {
			return value;
		}
	}
}
