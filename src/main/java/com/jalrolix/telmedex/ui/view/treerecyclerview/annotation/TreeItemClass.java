/*
 * Runtime-retained annotation for data classes whose iClass names the TreeItem subclass that
 * renders instances of that class.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeItemClass {
    String filedName() default "";
    Class iClass() default Object.class;
}
