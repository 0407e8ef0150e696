/*
 * Plain holder for an action bar setup that pairs the list of items shown directly with a
 * hide-info block. The setters store the references as given, and nothing is checked.
 */
package com.syvetor.web.actionbar;

import java.util.ArrayList;

/**
 * 文 件 名: ActionBarConfig
 * 内容摘要: actionbar bean
 */
public class ActionBarConfig {
    private ArrayList<ActionBarItem> normalList;
    private ActionBarHideInfo hideInfo;

    public ArrayList<ActionBarItem> getNormalList() {
        return normalList;
    }

    public void setHideInfo(ActionBarHideInfo actionBarHideInfo) {
        hideInfo = actionBarHideInfo;
    }

    public void setNormalList(ArrayList<ActionBarItem> actionBarNormalList) {
        this.normalList = actionBarNormalList;
    }

    public ActionBarHideInfo getHideInfo() {
        return hideInfo;
    }
}
