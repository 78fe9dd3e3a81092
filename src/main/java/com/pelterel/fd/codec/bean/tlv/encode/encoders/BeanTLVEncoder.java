package com.pelterel.fd.codec.bean.tlv.encode.encoders;

import com.pelterel.fd.codec.bean.tlv.TLVFields;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.fd.util.ByteUtils;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes a bean as a run of TLVs: a 4-byte tag, a 4-byte length and the value, big-endian, one
 * for each tagged field that is not null. A value is a string in UTF-8, a number in its own width
 * (byte 1, short 2, int 4, long 8), a nested bean as its own run of TLVs, or a list as its
 * elements, each preceded by its 4-byte length.
 */
public class BeanTLVEncoder {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** The encoder makes its own contexts. */
	public BeanTLVEncoder getEncodeContextFactory() {
		return this;
	}

	public TLVEncodeContext createEncodeContext(Class<?> valueClass, Field field) {
		return new TLVEncodeContext(valueClass, field);
	}

	public List<byte[]> encode(Object bean, TLVEncodeContext ctx) {
		List<byte[]> out = new ArrayList<byte[]>();
		try {
			for (Field field : TLVFields.of(ctx.valueClass)) {
				Object value = field.get(bean);
				if (value == null) {
					continue;
				}
				byte[] body = encodeValue(value, createEncodeContext(field.getType(), field));
				out.add(ByteBuffer.allocate(8).putInt(field.getAnnotation(TLVAttribute.class).tag())
						.putInt(body.length).array());
				out.add(body);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	private byte[] encodeValue(Object value, TLVEncodeContext ctx) {
		if (value instanceof String) {
			return ((String) value).getBytes(UTF8);
		} else if (value instanceof Integer) {
			return ByteBuffer.allocate(4).putInt((Integer) value).array();
		} else if (value instanceof Long) {
			return ByteBuffer.allocate(8).putLong((Long) value).array();
		} else if (value instanceof Short) {
			return ByteBuffer.allocate(2).putShort((Short) value).array();
		} else if (value instanceof Byte) {
			return new byte[] { (Byte) value };
		} else if (value instanceof Boolean) {
			return new byte[] { (byte) ((Boolean) value ? 1 : 0) };
		} else if (value instanceof List) {
			List<byte[]> out = new ArrayList<byte[]>();
			Class<?> elementClass = TLVFields.elementClass(ctx.field);
			for (Object element : (List<?>) value) {
				byte[] body = element == null ? new byte[0]
						: encodeValue(element, createEncodeContext(elementClass, null));
				out.add(ByteBuffer.allocate(4).putInt(body.length).array());
				out.add(body);
			}
			return ByteUtils.union(out);
		}
		return ByteUtils.union(encode(value, createEncodeContext(value.getClass(), null)));
	}
}
