package com.pelterel.fd.codec.bean.tlv;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * What the encoder and decoder share: the tagged fields of a bean, base class first, and the
 * element class of a list field.
 */
public class TLVFields {

	public static List<Field> of(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		if (type == null || type == Object.class) {
			return fields;
		}
		fields.addAll(of(type.getSuperclass()));
		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(TLVAttribute.class)
					&& !Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	public static Class<?> elementClass(Field field) {
		Type type = field == null ? null : field.getGenericType();
		if (type instanceof ParameterizedType) {
			Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<?>) arg;
			}
		}
		return String.class;
	}
}
