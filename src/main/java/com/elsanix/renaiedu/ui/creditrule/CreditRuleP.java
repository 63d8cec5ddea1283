/*
 * An empty public class in the creditrule UI package, with no fields or methods.
 */
package com.elsanix.renaiedu.ui.creditrule;

public class CreditRuleP {
}
