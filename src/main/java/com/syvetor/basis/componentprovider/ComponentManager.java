/*
 * Registry of three services supplied at startup: a splash check, an action interceptor and a
 * test-page opener. Companion.register stores one shared instance and Companion.getInstance
 * returns it. getInstance returns null until register has run, and a later register replaces the
 * earlier instance for every caller.
 */
package com.syvetor.basis.componentprovider;

import com.syvetor.basis.componentprovider.splash.ISplashService;

/**
 * 组件服务的注册表, 由应用启动时注册各服务
 */
public class ComponentManager {

    public static final Companion Companion = new Companion();

    public interface InterceptService {
        /**
         * @return true 时拦截该动作
         */
        boolean intercept(String action);
    }

    public interface TestProvider {
        void openTestPage();
    }

    /**
     * Written and read by the companion methods with no synchronization, so register should
     * complete before other threads call getInstance.
     */
    private static ComponentManager instance;

    private final ISplashService splashService;
    private final InterceptService interceptService;
    private final TestProvider testProvider;

    public ComponentManager(ISplashService splashService, InterceptService interceptService, TestProvider testProvider) {
        this.splashService = splashService;
        this.interceptService = interceptService;
        this.testProvider = testProvider;
    }

    public ISplashService getSplashService() {
        return splashService;
    }

    public InterceptService getInterceptService() {
        return interceptService;
    }

    public TestProvider getTestProvider() {
        return testProvider;
    }

    public static final class Companion {

        private Companion() {
        }

        public ComponentManager getInstance() {
            return instance;
        }

        public void register(ComponentManager manager) {
            instance = manager;
        }
    }
}
