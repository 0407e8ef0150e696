package com.syvetor.web.actionbar;

/**
 * 文 件 名: ActionBarItem
 * 内容摘要: 菜单项实体类
 */
public class ActionBarItem {
    private String name;
    private String icon;
    private String action;

    /**
     * 获取按钮图标
     *
     * @return icon
     */
    public String getIcon() {
        return icon;
    }


    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取菜单名称
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 获取菜单动作
     *
     * @return action
     */
    public String getAction() {
        return action;
    }
}
