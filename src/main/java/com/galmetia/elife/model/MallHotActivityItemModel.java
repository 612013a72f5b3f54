/*
 * An empty class with no fields, so Gson maps no keys into it.
 */
package com.galmetia.elife.model;

public class MallHotActivityItemModel {
}
