package com.galmetia.elife.model;

/**
 * A province of the bank branch list.
 */
public class BankBranchProvinceResponseModel {
}
