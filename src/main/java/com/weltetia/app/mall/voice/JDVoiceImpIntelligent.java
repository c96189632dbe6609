package com.weltetia.app.mall.voice;

import com.jd.wireless.sdk.intelligent.assistant.BridgeWebViewClient;

/**
 * 智能助手语音扩展层接口
 * 开发时请继承使用
 */

public abstract class JDVoiceImpIntelligent implements BridgeWebViewClient {
    /**
     * 合成播报停止接口
     * @param number 播报ID
     */
    public void speechSynthesisStop(int number){
    }
}
