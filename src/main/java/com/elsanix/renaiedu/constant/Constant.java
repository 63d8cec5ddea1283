/*
 * Integer codes for the three user roles: teacher 0, student 1 and visitor 2.
 */
package com.elsanix.renaiedu.constant;

public class Constant {
    public static final int TYPE_TEACHER=0;
    public static final int TYPE_STUDENT=1;
    public static final int TYPE_VISITOR=2;
}
