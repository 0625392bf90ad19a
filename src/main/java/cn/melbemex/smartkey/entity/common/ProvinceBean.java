/*
 * Picker entry that stores the id, name, description and extra text passed to the constructor, and
 * shows only the name.
 */
package cn.melbemex.smartkey.entity.common;

/**
 * 选择器中的省份, 显示getPickerViewText()
 */
public class ProvinceBean {

    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    /**
     * The picker's label. The other fields are carried but not displayed.
     */
    public String getPickerViewText() {
        return name;
    }
}
