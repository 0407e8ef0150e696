/*
 * Plain holder for the hidden part of an action bar: the button icon and the list of items behind
 * it. Values are set and read without any checks.
 */
package com.syvetor.web.actionbar;

import java.util.ArrayList;

/**
 * 文 件 名: ActionBarHideInfo
 * 内容摘要: 隐藏菜单样式实体
 */
public class ActionBarHideInfo {
    //按钮图标
    private String icon;
    private ArrayList<ActionBarItem> actionBarHideList;

    public String getIcon() {
        return icon;
    }

    public void setActionBarHideList(ArrayList<ActionBarItem> actionBarHideList) {
        this.actionBarHideList = actionBarHideList;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<ActionBarItem> getActionBarHideList() {
        return actionBarHideList;
    }
}
