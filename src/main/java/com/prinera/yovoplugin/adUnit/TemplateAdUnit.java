package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;

// базовый класс всик рекламный блок
public abstract class TemplateAdUnit
{
    /**
     * Set by subclasses to the network they wrap. It is sent with every notifier and channel
     * event.
     */
    protected EAdNetworkType me_adNetworkType = null;
    public EAdUnitPrice me_adUnitPrice = null;
    public int m_ruleIndex = 0; // индекс текущего rule в AdNetworkRules
    /**
     * Filled from cross-promotion data and sent with show, click and reward events. It stays 0
     * until that data arrives.
     */
    public int m_ruleId = 0;
    /**
     * Cleared on each new load and filled by cross-promotion data. It is sent with load and
     * failure events.
     */
    protected String m_yovoAdId = "";

    // проверка готовности рекламного блока
    public EAdUnitLoadStatus IsAdUnitlLoadStatus() { return EAdUnitLoadStatus._NONE;}

    // пустышка для Load()
    public void Load(int i_ruleIndex, int i_startServerAdNetworkIndex, int i_startAdNetworkRuleIndex) {}

    // пустышка для Show()
    public boolean Show(int i_priceCount) { return false; }

    // пустышка, переопределяется в TemplateReward
    public void OnExampleAdUnitRewarded() {}
}
