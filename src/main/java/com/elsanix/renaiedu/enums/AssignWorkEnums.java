/*
 * Two sources for assigned work, LIBRARY and OWN_UPLOAD, with no attached values.
 */
package com.elsanix.renaiedu.enums;

public enum  AssignWorkEnums {
    LIBRARY,
    OWN_UPLOAD,
}
