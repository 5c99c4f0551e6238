/*
 * Collects the non-static fields that the reflection-based XML parsers fill from element text. A
 * subclass names a root class, and getAllFields walks from the concrete class up through its
 * superclasses, stopping before that root, so fields declared in the root class and above it are
 * left out.
 */
package com.sollavan.mcd.vo.simpleparser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * xml基础(用于赋值)解析类<br>
 * 		包含获取VO类的属性<br>
 * 		注：子类需重写 getRootClass - 获取根类
 * 
 */
public abstract class BaseParser<T> {
	/**
	 * Encoding given to every parser's setInput call. ROOT_TAG and ITEM_TAG are the element names
	 * whose end tags the subclasses use to finish an item or a whole document.
	 */
	static final String ENCODING = "UTF-8";
	static final String ROOT_TAG = "root";
	static final String ITEM_TAG = "item";
	
	/**
	 * 获取根类
	 */
	protected abstract Class<T> getRootClass();
	
	/**
	 * 获取所有属性(包括继承的)
	 */
	protected ArrayList<Field> getAllFields(Class<? extends T> clazz) {
		return getAllFields(clazz, getRootClass());
	}

	/**
	 * 获取所有属性(指定到继承的某一级)
	 */
	protected ArrayList<Field> getAllFields(Class tagClass, Class rootClass) {
		ArrayList<Field> allFields = new ArrayList<Field>();

		// The walk ends at rootClass or at null. If tagClass does not extend rootClass, it climbs
		// to Object and keeps every superclass's fields. Example: C extends B extends root yields
		// C's fields first, then B's.
		for (Class<?> tempClazz = tagClass; tempClazz != null
				&& tempClazz != rootClass; tempClazz = tempClazz.getSuperclass()) {
			Field[] classFields = tempClazz.getDeclaredFields();
			for (Field f : classFields) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m)) {
					allFields.add(f);
				}
			}
		}
		return allFields;
	}

	/**
	 * 获取所有属性(单个类)
	 */
	protected ArrayList<Field> getFields(Class tagClass) {
		ArrayList<Field> allFields = new ArrayList<Field>();

		// Unlike getAllFields, inherited fields are not included here, even those below the root
		// class.
		Field[] classFields = tagClass.getDeclaredFields();
		for (Field f : classFields) {
			int m = f.getModifiers();
			if (!Modifier.isStatic(m)) {
				allFields.add(f);
			}
		}
		return allFields;
	}
}
