/*
 * Adds no fields to NetBaseBean's status, code and msg.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class LoginOutBean extends NetBaseBean {
}
