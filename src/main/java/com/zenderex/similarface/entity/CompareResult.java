package com.zenderex.similarface.entity;

/**
 * Answer of the Face++ v2 recognition compare API; field names match the JSON keys. Every
 * similarity is a percentage from 0 to 100.
 */
public class CompareResult {

	/**
	 * Overall similarity of the two faces; 100 when both face ids belong to the same picture.
	 */
	private float similarity;
	private ComponentSimilarity component_similarity;

	public float getSimilarity() {
		return similarity;
	}

	public ComponentSimilarity getComponent_similarity() {
		return component_similarity;
	}

	/**
	 * Similarity of each facial part, on the same 0 to 100 scale as the overall score.
	 */
	public static class ComponentSimilarity {
		private float eye;
		private float eyebrow;
		private float mouth;
		private float nose;

		public float getEye() {
			return eye;
		}

		public float getEyebrow() {
			return eyebrow;
		}

		public float getMouth() {
			return mouth;
		}

		public float getNose() {
			return nose;
		}
	}
}
