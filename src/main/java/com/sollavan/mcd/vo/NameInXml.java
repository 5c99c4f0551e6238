/*
 * Runtime-retained field annotation, so reflection can read the name declared on a field.
 */
package com.sollavan.mcd.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface NameInXml {
    String name();//名称
}
