package com.brinonor.library.rx.bean;

/**
 * 发现页顶部分类（channelType 接口 con 里的一项）. type picks the page a tile opens; 8 is the
 * "全部" tile that the app adds itself.
 */
public class TestBean {
    private int id;
    private String name;
    private String logo;
    private int type;

    public TestBean() {
    }

    public TestBean(int id, String name, String logo, int type) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
