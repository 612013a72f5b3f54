/*
 * Lists the view kinds and turns a view-type string into one of them. Each constant stores a
 * string equal to its own name.
 */
package com.galmetia.elife.model;

public enum ViewTypeEnum {
    PAGER("PAGER"),
    IMAGE("IMAGE"),
    TIME_LIMITED_SALES("TIME_LIMITED_SALES"),
    NAVIGATION_ICON("NAVIGATION_ICON"),
    SPACE("SPACE"),
    HIQU_AD("HIQU_AD"),
    ONE_PLUS_N("ONE_PLUS_N"),
    GRID_GOODS("GRID_GOODS"),
    TITLE_LABEL("TITLE_LABEL"),
    UNKNOWN("UNKNOWN"),
    NO_DATA("NO_DATA"),
    FOOTER("FOOTER");

    private String viewType;

    ViewTypeEnum(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Matches the exact, case-sensitive constant names. Any other text, for example "pager", falls
     * to default and returns UNKNOWN. A null argument throws NullPointerException, because
     * switching on a null String does so.
     */
    public static ViewTypeEnum fromString(String viewType) {
        switch (viewType) {
            case "PAGER":
                return PAGER;
            case "IMAGE":
                return IMAGE;
            case "TIME_LIMITED_SALES":
                return TIME_LIMITED_SALES;
            case "NAVIGATION_ICON":
                return NAVIGATION_ICON;
            case "SPACE":
                return SPACE;
            case "HIQU_AD":
                return HIQU_AD;
            case "ONE_PLUS_N":
                return ONE_PLUS_N;
            case "GRID_GOODS":
                return GRID_GOODS;
            case "TITLE_LABEL":
                return TITLE_LABEL;
            case "UNKNOWN":
                return UNKNOWN;
            case "NO_DATA":
                return NO_DATA;
            case "FOOTER":
                return FOOTER;
            // Unrecognised strings map to UNKNOWN instead of throwing, so new server values
            // degrade to that case.
            default:
                return UNKNOWN;
        }
    }

    /**
     * Returns the stored string, for example "GRID_GOODS" for GRID_GOODS.
     */
    public String getViewType() {
        return viewType;
    }
}
