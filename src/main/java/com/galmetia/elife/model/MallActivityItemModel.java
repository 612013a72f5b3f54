package com.galmetia.elife.model;

/**
 * One activity of the mall's activity list.
 */
public class MallActivityItemModel {
}
