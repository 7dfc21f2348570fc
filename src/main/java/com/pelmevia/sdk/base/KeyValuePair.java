/*
 * Mutable pair of two typed values plus a page number, which is 1 unless the three-argument
 * constructor sets it.
 */
package com.pelmevia.sdk.base;

public class KeyValuePair<First, Second> {
	public First first;
	public Second second;
	public int curPage = 1;

	public KeyValuePair() {
	}
	public KeyValuePair(First f, Second s) {
		first = f;
		second = s;
	}
	public KeyValuePair(First f, Second s, int currentPage) {
		first = f;
		second = s;
		curPage = currentPage;
	}
}
