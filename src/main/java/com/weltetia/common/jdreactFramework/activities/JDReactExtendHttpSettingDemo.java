package com.weltetia.common.jdreactFramework.activities;

import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;

/**
 * The demo host's download settings: the defaults.
 */
public class JDReactExtendHttpSettingDemo extends JDReactHttpSetting.AbstractJDReactHttpSetting {
}
