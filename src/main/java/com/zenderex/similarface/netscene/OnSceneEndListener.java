/*
 * Result callback for the network scenes: errCode 0 comes with the parsed result, and -1 comes
 * with null.
 */
package com.zenderex.similarface.netscene;

public interface OnSceneEndListener<T> {

	void onSceneEnd(int errCode, T rets);
}
