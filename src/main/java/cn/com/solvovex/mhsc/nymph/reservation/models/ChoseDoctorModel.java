/*
 * Holds one day of the doctor picker. date and week can only be set, and the doctor list is
 * returned by reference, so changes made through the getter affect the stored list.
 */
package cn.com.solvovex.mhsc.nymph.reservation.models;

import java.util.ArrayList;

/**
 * 选医生页日期条的一天：日期、星期，以及这一天出诊的医生（每个医生只带当天的一个半天）。
 */
public class ChoseDoctorModel {
    private String date;
    private String week;
    private ArrayList<DoctorModel> doctorModels;

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public ArrayList<DoctorModel> getDoctorModels() {
        return doctorModels;
    }

    public void setDoctorModels(ArrayList<DoctorModel> doctorModels) {
        this.doctorModels = doctorModels;
    }
}
