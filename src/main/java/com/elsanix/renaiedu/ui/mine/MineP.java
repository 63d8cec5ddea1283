/*
 * Declares an empty class with no fields or methods.
 */
package com.elsanix.renaiedu.ui.mine;

public class MineP  {

}
