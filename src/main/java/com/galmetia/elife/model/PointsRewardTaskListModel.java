/*
 * Groups two lists of TaskListDto read from the keys "dailyTaskListDtos" and "taskListDtos".
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PointsRewardTaskListModel {

    /**
     * Both lists start empty, so a missing key gives an empty list. The daily list and the other
     * list are separate objects and are never merged here.
     */
    @Expose
    @SerializedName("dailyTaskListDtos")
    private List<TaskListDto> dailyTaskListDtos = new ArrayList<>();

    @Expose
    @SerializedName("taskListDtos")
    private List<TaskListDto> taskListDtos = new ArrayList<>();

    public List<TaskListDto> getDailyTaskListDtos() {
        return dailyTaskListDtos;
    }

    public List<TaskListDto> getTaskListDtos() {
        return taskListDtos;
    }

    public void setDailyTaskListDtos(List<TaskListDto> dailyTaskListDtos) {
        this.dailyTaskListDtos = dailyTaskListDtos;
    }

    public void setTaskListDtos(List<TaskListDto> taskListDtos) {
        this.taskListDtos = taskListDtos;
    }
}
