/*
 * Reflective helpers for beans: one fills blank String and numeric properties with defaults
 * through the bean's public getters and setters; the other tests a list for null or no elements.
 */
package com.solvimex.mbp.common.util2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class BeanUtils {

    /**
     * 为类中值为空的字符串和数值字段设置默认值
     */
    public static Object fillEmptyFields(Object obj, Class cs) {
        // A null object or class returns the input unchanged.
        if (obj == null || cs == null) {
            return obj;
        }
        // 获取类中所有的字段
        Field[] fields = cs.getDeclaredFields();
        // Only fields declared directly on cs are visited, not inherited ones; each field has its
        // own try, so a failure skips just that field.
        for (Field field : fields) {
            try {
                String fieldName = field.getName();
                if (fieldName == null || fieldName.length() == 0) {
                    continue;
                }
                // Builds the JavaBean suffix, e.g. field price gives getPrice and setPrice; a
                // field with no public getter of that exact name makes getMethod throw, so it is
                // skipped, as are boolean fields with isX getters.
                String upperFieldName = fieldName.substring(0, 1).toUpperCase()
                        + fieldName.substring(1);
                Method getterMethod = cs.getMethod("get" + upperFieldName);
                if (getterMethod == null) continue;
                Object value = getterMethod.invoke(obj);
                Class fType = field.getType();
                // Strings that are null, blank, or the text "null" are replaced with a fixed
                // placeholder text.
                if (fType == String.class) {
                    if (value == null
                            || "null".equals(value.toString())
                            || value.toString().trim().length() == 0) {
                        // 属性是字符串类型，并且值为空就设置默认值
                        Method setterMethod = cs.getMethod("set" + upperFieldName,
                                String.class);
                        if (setterMethod != null) {
                            setterMethod.invoke(obj, "\u6682\u65e0\u6570\u636e");
                        }
                    }
                } else if (fType == Integer.class || fType == int.class) {
                    // For a primitive int the getter returns a boxed number that is never null or
                    // empty, so only Integer fields can be reset to 0; the same holds for the
                    // float and double branches.
                    if (value == null
                            || "null".equals(value.toString())
                            || value.toString().length() == 0) {
                        // 属性是整型类型，并且值为空就设置默认值
                        cs.getMethod("set" + upperFieldName, fType)
                                .invoke(obj, 0);
                    }
                } else if (fType == Float.class || fType == float.class) {
                    if (value == null
                            || "null".equals(value.toString())
                            || value.toString().length() == 0) {
                        // 属性是浮点类型，并且值为空就设置默认值
                        cs.getMethod("set" + upperFieldName, fType)
                                .invoke(obj, 0f);
                    }
                } else if (fType == Double.class || fType == double.class) {
                    if (value == null
                            || "null".equals(value.toString())
                            || value.toString().length() == 0) {
                        // 属性是双精度类型，并且值为空就设置默认值
                        cs.getMethod("set" + upperFieldName, fType)
                                .invoke(obj, 0d);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Returns true for null as well as for a list with no elements.
     */
    public static <T> boolean isListEmpty(List<T> list) {
        if (list == null || list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
