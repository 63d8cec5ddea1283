package com.elsanix.renaiedu.ui.creditdetail;

/**
 *  积分明细
 */
public class CreditDetailP {

}
