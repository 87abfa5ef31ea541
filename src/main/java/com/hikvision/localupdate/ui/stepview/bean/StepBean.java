package com.hikvision.localupdate.ui.stepview.bean;

/**
 * One step of a StepView: its text and its state.
 */
public class StepBean {
    private String name;
    /**
     * 1 done, 0 current, -1 to come.
     */
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
