/*
 * Describes one picture in an album list: its id, display name, file path and an int select flag.
 */
package cn.melbemex.smartkey.entity.common;

/**
 * 相册中的一张图片; select 0未选中, 1选中
 */
public class AlbumItem {

    private String id;
    private String name;
    private String path;
    /**
     * A new item starts at 0, which the class comment gives as not selected.
     */
    private int select;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
