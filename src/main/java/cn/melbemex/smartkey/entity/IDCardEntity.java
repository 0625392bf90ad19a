/*
 * Holds the fields of an identity card as plain public strings. It is Serializable so it can be
 * put into an Intent or Bundle.
 */
package cn.melbemex.smartkey.entity;

import java.io.Serializable;

/**
 * 身份证信息
 */
public class IDCardEntity implements Serializable {
    public String name;
    public String cardno;
    public String sex;
    public String folk;
    public String birthday;
    public String address;
    public String issue_authority;
    public String valid_period;
}
