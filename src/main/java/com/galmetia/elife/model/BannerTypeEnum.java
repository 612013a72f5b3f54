/*
 * Names the banner placements and converts them to and from text. getBannerType gives the text,
 * and fromString maps text back to a constant, falling back to PLAYLUCK_HOME_BANNER for unknown
 * input.
 */
package com.galmetia.elife.model;

public enum BannerTypeEnum {
    PLAYLUCK_HOME_BANNER("PLAYLUCK_HOME_BANNER"),
    INTEGRAL_HOME_BANNER("INTEGRAL_HOME_BANNER"),
    BOUNTY_BANNER("BOUNTY_BANNER"),
    INTEGRAL_GAME_BANNER("INTEGRAL_GAME_BANNER"),
    HIQU_HOME_BANNER("HIQU_HOME_BANNER"),
    HIPAI_HOME_BANNER("HIPAI_HOME_BANNER");

    /**
     * Each constant passes its own name, so this value equals name().
     */
    private String viewType;

    BannerTypeEnum(String viewType){
        this.viewType = viewType;
    }

    public String getBannerType(){
        return viewType;
    }

    /**
     * Matching is exact and case-sensitive: "bounty_banner" hits the default and returns
     * PLAYLUCK_HOME_BANNER. A null argument throws NullPointerException at the switch. A new
     * constant needs its own case here, or it maps to the default.
     */
    public static BannerTypeEnum fromString(String viewType){
        BannerTypeEnum result = null;
        switch (viewType){
            case "PLAYLUCK_HOME_BANNER":
                result = BannerTypeEnum.PLAYLUCK_HOME_BANNER;
                break;
            case "INTEGRAL_HOME_BANNER":
                result = BannerTypeEnum.INTEGRAL_HOME_BANNER;
                break;
            case "BOUNTY_BANNER":
                result = BannerTypeEnum.BOUNTY_BANNER;
                break;
            case "INTEGRAL_GAME_BANNER":
                result = BannerTypeEnum.INTEGRAL_GAME_BANNER;
                break;
            case "HIQU_HOME_BANNER":
                result = BannerTypeEnum.HIQU_HOME_BANNER;
                break;
            case "HIPAI_HOME_BANNER":
                result = BannerTypeEnum.HIPAI_HOME_BANNER;
                break;
            default:
                result = BannerTypeEnum.PLAYLUCK_HOME_BANNER;
        }
        return result;
    }
}
