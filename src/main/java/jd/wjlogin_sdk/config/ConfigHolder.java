/*
 * Package-private holder whose static field supplies one shared ConfigManager instance.
 */
package jd.wjlogin_sdk.config;

final class ConfigHolder {
    // 持有单例，首次访问本类时才初始化
    final static ConfigManager DEFAULT = new ConfigManager((byte) 0);
}
