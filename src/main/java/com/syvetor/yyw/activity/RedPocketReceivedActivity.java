/*
 * Activity registered with ARouter under a fixed path. Its Companion exposes that path so callers
 * can navigate to the page without repeating the string.
 */
package com.syvetor.yyw.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.activity.BaseActivity;

/**
 * 红包领取页
 */
@Route(path = RedPocketReceivedActivity.PAGE_PATH)
public class RedPocketReceivedActivity extends BaseActivity {

    /**
     * Read by both the Route annotation and the Companion, so the two always match.
     */
    static final String PAGE_PATH = "/gz_yyw/activity/RedPocketReceivedActivity";

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public String getPagePath() {
            return PAGE_PATH;
        }
    }
}
