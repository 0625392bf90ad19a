/*
 * Run summary response: Endurance and ChargeCounter are ints, while the mileage and speed figures
 * are doubles, paired as history and today.
 */
package cn.melbemex.smartkey.entity.em;

import cn.melbemex.smartkey.http.json.CommonResp;

public class EMRunInfo extends CommonResp{

    public int Endurance;
    public double TotalMileage;
    public double TodayMileage;
    public double HisAvgSpeed;
    public double TodayAvgSpeed;
    public double HisMaxSpeed;
    public double TodayMaxSpeed;
    public int ChargeCounter;

}
