package com.pelterel.fd.codec.bean.tlv.encode;

import java.lang.reflect.Field;

/**
 * What is being encoded: the value's class, and the field it sits in (for a list's element class).
 */
public class TLVEncodeContext {

	public final Class<?> valueClass;
	public final Field field;

	public TLVEncodeContext(Class<?> valueClass, Field field) {
		this.valueClass = valueClass;
		this.field = field;
	}
}
