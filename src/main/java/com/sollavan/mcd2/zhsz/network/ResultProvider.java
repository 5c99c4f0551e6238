/*
 * Callback through which loaders hand their finished result back to the code that started them.
 */
package com.sollavan.mcd2.zhsz.network;

public interface ResultProvider<Result> {
	void doStuffWithResult(Result result);
}
