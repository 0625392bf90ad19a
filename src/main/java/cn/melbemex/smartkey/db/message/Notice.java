/*
 * Entity for a NOTICE row, holding only its row id, which stays null until inserted.
 */
package cn.melbemex.smartkey.db.message;

public class Notice {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
