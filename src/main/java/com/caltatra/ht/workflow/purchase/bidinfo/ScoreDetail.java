/*
 * Gathers one evaluator's scoring for a bid: their identity, an overall score, a report attachment
 * and two groups of lists, one per criterion and one per supplier total, each for the technical
 * and the business side. BidDetail holds a list of these, and each BidValueScore inside lists
 * supplier scores again.
 */
package com.caltatra.ht.workflow.purchase.bidinfo;

import java.io.Serializable;
import java.util.List;

public class ScoreDetail implements Serializable {

    private int personId;//评标人Id

    private String personName;//评标人姓名

    /**
     * score is kept separately from the lists below, and nothing here recomputes it from them.
     */
    private String score;//得分

    private List<BidValueScore> techScores;//技术指标评分

    private List<BidValueScore> swScores;//商务指标评分

    private String scoreAttach;//评标报告附件

    /**
     * techTotalScores and swTotalScores are separate lists from techScores and swScores, so they
     * stay consistent only if the code filling this object keeps them aligned.
     */
    private List<BidValueTotalScore> techTotalScores;//技术指标总分

    private List<BidValueTotalScore> swTotalScores;//商务指标总分

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<BidValueScore> getTechScores() {
        return techScores;
    }

    public void setTechScores(List<BidValueScore> techScores) {
        this.techScores = techScores;
    }

    public List<BidValueScore> getSwScores() {
        return swScores;
    }

    public void setSwScores(List<BidValueScore> swScores) {
        this.swScores = swScores;
    }

    public String getScoreAttach() {
        return scoreAttach;
    }

    public void setScoreAttach(String scoreAttach) {
        this.scoreAttach = scoreAttach;
    }

    public List<BidValueTotalScore> getTechTotalScores() {
        return techTotalScores;
    }

    public void setTechTotalScores(List<BidValueTotalScore> techTotalScores) {
        this.techTotalScores = techTotalScores;
    }

    public List<BidValueTotalScore> getSwTotalScores() {
        return swTotalScores;
    }

    public void setSwTotalScores(List<BidValueTotalScore> swTotalScores) {
        this.swTotalScores = swTotalScores;
    }
}
