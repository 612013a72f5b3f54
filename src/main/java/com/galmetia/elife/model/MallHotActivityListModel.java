package com.galmetia.elife.model;

/**
 * An empty class with no fields; Gson fills nothing when it maps data into this type.
 */
public class MallHotActivityListModel {
}
