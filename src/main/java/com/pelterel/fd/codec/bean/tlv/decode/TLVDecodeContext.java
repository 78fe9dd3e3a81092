package com.pelterel.fd.codec.bean.tlv.decode;

import java.lang.reflect.Field;

/**
 * What is being decoded: the value's class, and the field it goes into (for a list's element class).
 */
public class TLVDecodeContext {

	public final Class<?> valueClass;
	public final Field field;

	public TLVDecodeContext(Class<?> valueClass, Field field) {
		this.valueClass = valueClass;
		this.field = field;
	}
}
