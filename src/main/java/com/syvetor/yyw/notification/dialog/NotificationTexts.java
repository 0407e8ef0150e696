package com.syvetor.yyw.notification.dialog;

public class NotificationTexts {
    public String title;
    public String content;
    public String button;


}
