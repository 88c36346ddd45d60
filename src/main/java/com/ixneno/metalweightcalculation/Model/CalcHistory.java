/*
 * A plain holder for one row of the calculation history table, filled field by field by
 * DemoDB.getAllHistoryData.
 */
package com.ixneno.metalweightcalculation.Model;

public class CalcHistory {

    private long historyId;
    /**
     * Holds whatever long was stored in history_time; getAllHistoryData sorts on this value in
     * descending order.
     */
    private long historyTime;
    private String calcType;
    private String calcInput;
    private String calcOutput;

    public CalcHistory() {
    }

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }

    public String getCalcType() {
        return calcType;
    }

    public void setCalcType(String calcType) {
        this.calcType = calcType;
    }

    public String getCalcInput() {
        return calcInput;
    }

    public void setCalcInput(String calcInput) {
        this.calcInput = calcInput;
    }

    public String getCalcOutput() {
        return calcOutput;
    }

    public void setCalcOutput(String calcOutput) {
        this.calcOutput = calcOutput;
    }
}
