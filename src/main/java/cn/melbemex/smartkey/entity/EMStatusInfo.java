/*
 * Status snapshot of int fields plus two double mileages; it does not extend CommonResp and
 * declares its own status.
 */
package cn.melbemex.smartkey.entity;

public class EMStatusInfo {
    public int status;
    public int RunStatus;
    public int Power;
    public int Engine;
    public int Show;
    public int Trunk;
    public int Control;
    public int Alertor;
    public int Battery;
    public int SetGuard;
    public double TotalMileage;
    public double TodayMileage;
}
