/*
 * Fills the launchType field of a YYWTransparentActivity from its launch intent extras; this is
 * the injection ARouter runs when the activity calls inject.
 */
package com.syvetor.yyw.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;

/**
 * 说明: Autowired注入生成类
 */
public class YYWTransparentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YYWTransparentActivity substitute = (YYWTransparentActivity)target;
    // When the intent has no extras, or no value under the key, launchType keeps its current
    // value.
    substitute.launchType = substitute.getIntent().getExtras() == null ? substitute.launchType : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{},new byte[]{}), substitute.launchType);
  }
}
