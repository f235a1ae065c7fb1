/*
 * One chat message with content, date, title and a direction code, exposed through getters and
 * setters.
 */
package com.syrilia.web.entities;

public class ServiceChat implements ITableData{

    private String inputData;
    private String inputDate;
    private String inputTitle;
    /**
     * Direction is public and also has accessors, so it can be written either way. The other
     * fields are reached only through their accessors.
     */
    public int Direction;

    public String getInputData() {
        return inputData;
    }

    public void setInputData(String inputData) {
        this.inputData = inputData;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    public String getInputTitle() {
        return inputTitle;
    }

    public void setInputTitle(String inputTitle) {
        this.inputTitle = inputTitle;
    }



}
