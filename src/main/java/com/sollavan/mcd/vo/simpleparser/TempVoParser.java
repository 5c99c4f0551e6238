/*
 * Abstract parser adding parseData, which builds a T or subclass from a stream.
 */
package com.sollavan.mcd.vo.simpleparser;

import java.io.InputStream;

public abstract class TempVoParser<T> extends BaseParser<T> {
	
	public abstract T parseData(InputStream in,Class<? extends T> clazz) throws Exception ;

}
