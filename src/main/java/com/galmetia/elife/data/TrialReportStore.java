package com.galmetia.elife.data;

import com.galmetia.elife.model.HiQuTrialReportContentModel;
import com.galmetia.elife.model.HiQuTrialReportModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The trial report being written: the form, the picture editor and the preview all work on this
 * one object until it is submitted.
 */
public class TrialReportStore {

    public static HiQuTrialReportModel report = new HiQuTrialReportModel();

    /**
     * Starts a fresh report.
     */
    public static void init() {
        report = new HiQuTrialReportModel();
    }

    public static String getOneWord() {
        return report.getOneWord() == null ? "" : report.getOneWord();
    }

    public static void setOneWord(String oneWord) {
        report.setOneWord(oneWord);
    }

    /**
     * The report's own content list, so changes made to it are changes to the report.
     */
    public static List<HiQuTrialReportContentModel> getReportContent() {
        if (report.getReportContent() == null) {
            report.setReportContent(new ArrayList<HiQuTrialReportContentModel>());
        }
        return report.getReportContent();
    }
}
