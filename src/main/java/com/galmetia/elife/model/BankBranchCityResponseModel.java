package com.galmetia.elife.model;

/**
 * A city of the bank branch list.
 */
public class BankBranchCityResponseModel {
}
