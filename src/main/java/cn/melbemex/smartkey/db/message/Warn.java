/*
 * An alarm record that Gson fills from the push payload and WarnDao stores as a WARN row. It is
 * Serializable so it can travel in an Intent extra. Latitude, longitude and read are primitives,
 * so they default to 0 and false when the payload omits them, which fits their NOT NULL columns.
 */
package cn.melbemex.smartkey.db.message;

import java.io.Serializable;

/**
 * 推送的报警消息
 */
public class Warn implements Serializable {

    /**
     * Null until the alarm is inserted; WarnDao then sets it from the new row id.
     */
    private Long id;
    private String type;
    private String title;
    private String content;
    private String value;
    private String timestamp;
    private double latitude;
    private double longitude;
    private String imei;
    /**
     * false until the message is marked read. WarnDao.countUnRead counts rows where this is false.
     */
    private boolean read;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
