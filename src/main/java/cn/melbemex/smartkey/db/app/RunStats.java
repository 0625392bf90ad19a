/*
 * Plain entity for one row of run data: an id, a start time held as a Long and an imei string,
 * with a getter and a setter for each.
 */
package cn.melbemex.smartkey.db.app;

public class RunStats {

    /**
     * The id is a boxed Long, so it can be null before a value is assigned.
     */
    private Long id;

    private Long safe_start_time;

    private String imei;

    public RunStats() {
    }

    public RunStats(Long id) {
        this.id = id;
    }

    public RunStats(Long id, Long safe_start_time, String imei) {
        this.id = id;
        this.safe_start_time = safe_start_time;
        this.imei = imei;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSafe_start_time() {
        return safe_start_time;
    }

    public void setSafe_start_time(Long safe_start_time) {
        this.safe_start_time = safe_start_time;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
