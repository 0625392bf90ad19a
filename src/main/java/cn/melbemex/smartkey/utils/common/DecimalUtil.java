/*
 * Turns doubles into display strings with a fixed one or two decimals through DecimalFormat. The
 * overloads with a boolean flag can drop the decimals for whole numbers and show negative values
 * as 0. Each call builds its own formatter.
 */
package cn.melbemex.smartkey.utils.common;

import java.text.DecimalFormat;

public class DecimalUtil {
    public final static String format2decimal(double num) {
        return format2decimal(num, false);
    }

    public final static String format1decimal(double num) {
        return format1decimal(num, false);
    }

    public final static String format2decimal(double num, boolean in) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String s;
        if (in) {
            // The cast truncates toward zero. So 3.0 prints "3", 3.25 prints "3.25", and -1.5
            // (temp -1, difference -0.5) takes the else branch and prints "0".
            int temp = (int) num;
            if (num - temp > 0d) {
                s = decimalFormat.format(num);
            } else {
                if (temp < 0) {
                    temp = 0;
                }
                s = String.valueOf(temp);
            }
        } else {
            s = decimalFormat.format(num);
        }
        return s;
    }

    public final static String format1decimal(double num, boolean in) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String s;
        if (in) {
            // This is the same truncation test as the two-decimal version. For example, 2.7 prints
            // "2.7" and 2.0 prints "2".
            int temp = (int) num;
            if (num - temp > 0d) {
                s = decimalFormat.format(num);
            } else {
                if (temp < 0) {
                    temp = 0;
                }
                s = String.valueOf(temp);
            }
        } else {
            s = decimalFormat.format(num);
        }
        return s;
    }

}
