/*
 * Empty class with no fields or methods.
 */
package com.elsanix.renaiedu.ui.mine.shop;

public class GoodsP {
}
