/*
 * String resource ids for result texts, read as wordings[type][i][j], where type runs 0 to 5, i is
 * 0 or 1 and j is below kWordsNum.
 */
package com.zenderex.similarface.constans;

import com.zenderex.similarface.R;

public class Wordings {
	public static final int kWordsNum = 2;
	/**
	 * Rows come in identical pairs, so types 0 and 1, 2 and 3, and 4 and 5 yield the same texts.
	 */
	public static final int[][][] wordings = new int[][][] {
			new int[][] {
					{ R.string.result_1_1_1, R.string.result_1_1_2 },
					{ R.string.result_1_2_1, R.string.result_1_2_2 } },

			new int[][] {
					{ R.string.result_1_1_1, R.string.result_1_1_2 },
					{ R.string.result_1_2_1, R.string.result_1_2_2 } },

			new int[][] {
					{ R.string.result_3_1_1, R.string.result_3_1_2 },
					{ R.string.result_3_2_1, R.string.result_3_2_2 } },

			new int[][] {
					{ R.string.result_3_1_1, R.string.result_3_1_2 },
					{ R.string.result_3_2_1, R.string.result_3_2_2 } },

			new int[][] {
					{ R.string.result_5_1_1, R.string.result_5_1_2 },
					{ R.string.result_5_2_1, R.string.result_5_2_2 } },

			new int[][] {
					{ R.string.result_5_1_1, R.string.result_5_1_2 },
					{ R.string.result_5_2_1, R.string.result_5_2_2 } }

	};
}
