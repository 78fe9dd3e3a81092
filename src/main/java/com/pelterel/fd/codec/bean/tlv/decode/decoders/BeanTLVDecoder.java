/*
 * Rebuilds a bean from the tag-length-value bytes that BeanTLVEncoder writes. decode wraps the
 * input and passes it to decodeValue, which chooses how to read by the target class: fixed-width
 * numbers, UTF-8 strings, or length-prefixed list elements. Any other class goes to decodeBean,
 * which reads tag-length pairs and fills the matching tagged field by calling decodeValue again on
 * a slice of exactly that length.
 */
package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.bean.tlv.TLVFields;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Decodes what BeanTLVEncoder writes into a new instance of the context's class. Tags the class
 * does not know are skipped; a length that runs past the data is an error.
 */
public class BeanTLVDecoder {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** The decoder makes its own contexts. */
	public BeanTLVDecoder getDecodeContextFactory() {
		return this;
	}

	public TLVDecodeContext createDecodeContext(Class<?> valueClass, Field field) {
		return new TLVDecodeContext(valueClass, field);
	}

	/**
	 * Only the first length bytes of data are read.
	 */
	public Object decode(int length, byte[] data, TLVDecodeContext ctx) {
		return decodeValue(ByteBuffer.wrap(data, 0, length), ctx);
	}

	private Object decodeBean(ByteBuffer buf, Class<?> type) {
		try {
			// The class needs a no-argument constructor; a reflective failure comes out as
			// IllegalStateException.
			Object bean = type.getDeclaredConstructor().newInstance();
			java.util.List<Field> fields = TLVFields.of(type);
			// Each round consumes one whole TLV. slice moves past the value before the field
			// search, so an unknown tag is skipped and the next tag is still read from the right
			// place.
			while (buf.hasRemaining()) {
				int tag = buf.getInt();
				ByteBuffer value = slice(buf, buf.getInt());
				for (Field field : fields) {
					if (field.getAnnotation(TLVAttribute.class).tag() == tag) {
						field.set(bean, decodeValue(value, createDecodeContext(field.getType(), field)));
						break;
					}
				}
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot decode " + type.getName(), e);
		}
	}

	private Object decodeValue(ByteBuffer buf, TLVDecodeContext ctx) {
		Class<?> type = ctx.valueClass;
		if (type == String.class) {
			// A string takes its whole slice, so its byte length is the TLV length.
			byte[] bytes = new byte[buf.remaining()];
			buf.get(bytes);
			return new String(bytes, UTF8);
		} else if (type == Integer.class || type == int.class) {
			return buf.getInt();
		} else if (type == Long.class || type == long.class) {
			return buf.getLong();
		} else if (type == Short.class || type == short.class) {
			return buf.getShort();
		} else if (type == Byte.class || type == byte.class) {
			return buf.get();
		} else if (type == Boolean.class || type == boolean.class) {
			return buf.get() != 0;
		} else if (java.util.List.class.isAssignableFrom(type)) {
			ArrayList<Object> list = new ArrayList<Object>();
			Class<?> elementClass = TLVFields.elementClass(ctx.field);
			while (buf.hasRemaining()) {
				// Each element is a 4-byte length and a slice of that length. For a String list,
				// an element of length 0 decodes as an empty string.
				list.add(decodeValue(slice(buf, buf.getInt()), createDecodeContext(elementClass, null)));
			}
			return list;
		}
		return decodeBean(buf, type);
	}

	private static ByteBuffer slice(ByteBuffer buf, int length) {
		if (length < 0 || length > buf.remaining()) {
			throw new IllegalArgumentException("TLV length " + length + " past the data");
		}
		// The slice starts at the current position. Limiting it to length keeps a nested read from
		// running into the next TLV.
		ByteBuffer value = buf.slice();
		value.limit(length);
		buf.position(buf.position() + length);
		return value;
	}
}
