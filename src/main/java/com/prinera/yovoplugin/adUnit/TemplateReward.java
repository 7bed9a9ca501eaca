/*
 * Wraps one rewarded ad from a specific ad network behind the TemplateAdUnit interface. The
 * constructor picks the network-specific ExampleReward by type; Load and Show go to it only when
 * its load status allows, and it calls back through the IExampleAdUnit methods here. Each callback
 * reports to the shared ScenarioReward singleton and to NotifierAdUnitType listeners, and the
 * three ExampleRewardPrineRa types also report to Channels. A load ends in Loaded or FailedToLoad.
 * A shown ad runs Showing, possibly Clicked and Rewarded, then Closed, which resets the status so
 * the unit can load again.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardAppLovin;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardHuAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardUnityAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardPrineRa;
import com.prinera.yovoplugin.scenario.ScenarioReward;

// класс обертка для rewarded
public class TemplateReward extends TemplateAdUnit implements IExampleAdUnit
{
    private ExampleReward mc_exampleAdUnit = null; // тип рекламного блока
    /**
     * Set by the reward callback and read on close; it decides whether the scenario receives a
     * reward result for this impression.
     */
    private boolean m_isRewarded = false;

    private TemplateReward() {}

    public TemplateReward(EAdNetworkType me_exampleAdUnitType, String s_adNetworkAdId, EAdUnitPrice me_adUnitPrice)
    {
        this.me_adUnitPrice = me_adUnitPrice;

        // определение типа рекламного блока, выбор класса для объекта производного от ExampleReward
        me_adNetworkType = me_exampleAdUnitType;

        // Construct only with one of the eight types below, since every other method dereferences
        // mc_exampleAdUnit. The three ExampleRewardPrineRa types get their type instead of
        // s_adNetworkAdId.
        switch (me_adNetworkType)
        {
            case _ADMOB:
                mc_exampleAdUnit = new ExampleRewardAdmob(this, s_adNetworkAdId);
                break;

            case _FACEBOOK:
                mc_exampleAdUnit = new ExampleRewardFacebook(this, s_adNetworkAdId);
                break;

            case _UNITY_ADS:
                mc_exampleAdUnit = new ExampleRewardUnityAds(this, s_adNetworkAdId);
                break;

            case _CROSS_PROMOTION:
                mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._CROSS_PROMOTION);
                break;

            case _EXCHANGE:
                mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._EXCHANGE);
                break;

            case _YOVO_ADVERTISING:
                mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._YOVO_ADVERTISING);
                break;

            case _HUADS:
                mc_exampleAdUnit = new ExampleRewardHuAds(this, s_adNetworkAdId);
                break;

            case _APPLOVIN:
                mc_exampleAdUnit = new ExampleRewardAppLovin(this, s_adNetworkAdId);
                break;
        }
    }

    // загрузка rewarded
    public void Load(int i_ruleIndex, int i_startServerAdNetworkIndex, int i_startAdNetworkRuleIndex)
    {
        // Only an idle or failed unit starts a load, so calling Load while loading or ready
        // neither restarts it nor overwrites m_ruleIndex.
        if (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._NONE ||
                mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._FAILED)
        {
            // назначение индекса правила
            m_ruleIndex = i_ruleIndex;
            // Clears the cross-promotion id from the previous load, so events for this load carry
            // only the id sent by OnExampleAdUnitCrossData.
            m_yovoAdId = "";

            mc_exampleAdUnit.Load(i_startServerAdNetworkIndex);
        }
    }

    // проверка загрузки rewarded
    public EAdUnitLoadStatus IsAdUnitlLoadStatus()
    {
        return mc_exampleAdUnit.me_isAdUnitlLoadStatus;
    }

    // проверка загрузки rewarded и его показ
    public boolean Show(int i_priceCount)
    {
        boolean b_return = false;

        // Returns true only when the ad was ready and handed to the network; otherwise nothing is
        // shown and false is returned.
        if (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._READY)
        {
            mc_exampleAdUnit.Show(i_priceCount);
            b_return = true;
        }


        return b_return;
    }

    //------------------------------------- реализация интерфейсных функций ----------------------------------------

    // получение данных кросс-промоушен (ruleId и yovoAdId)
    public void OnExampleAdUnitCrossData(int i_ruleId, String s_yovoAdId)
    {
        // Stored for the later Showing, Click and Rewarded events; load events use only
        // m_yovoAdId.
        m_ruleId = i_ruleId;
        m_yovoAdId = s_yovoAdId;
    }

    // загрузка rewarded прошла успешно
    public void OnExampleAdUnitLoaded()
    {
        // Starts each loaded ad with no reward, so a reward from a previous impression cannot
        // carry into the next close.
        m_isRewarded = false;

        // The scenario learns the unit is ready before listeners are notified.
        ScenarioReward.getInstance().mc_adUnitTemplateNext.SetLoadReady(this);

        NotifierAdUnitType.getInstance()
                .OnLoaded(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);

        // Only the three ExampleRewardPrineRa types report load events to Channels.
        if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION ||
                me_adNetworkType == EAdNetworkType._EXCHANGE ||
                me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
            Channels.getInstance().SendEventLoaded(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_yovoAdId);
    }

    // ошибка загрузки rewarded
    public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed me_adUnitLoadFailed, String s_error)
    {
        if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION ||
                me_adNetworkType == EAdNetworkType._EXCHANGE ||
                me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
            Channels.getInstance()
                    .SendEventLoadFailed(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_yovoAdId, me_adUnitLoadFailed);

        NotifierAdUnitType.getInstance().OnFailedToLoad(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType,
                me_adUnitPrice, s_error);

        // переход к следующему adNetwork
        if (ScenarioReward.getInstance().mc_adUnitTemplateNext.SetLoadFailed(this))
        {
            // When the scenario accepts the failure, these three types also call OnShowing with
            // this rule index, as a real impression does, before the next ad unit is loaded.
            if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION ||
                    me_adNetworkType == EAdNetworkType._EXCHANGE ||
                    me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
                ScenarioReward.getInstance().OnShowing(m_ruleIndex);

            ScenarioReward.getInstance().RunLoadNextAdUnit();
        }
    }

    // rewarded показывается
    public void OnExampleAdUnitShowing()
    {
        ScenarioReward.getInstance().OnShowing(m_ruleIndex);

        Channels.getInstance().SendEventShowing(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_ruleId, m_yovoAdId);

        NotifierAdUnitType.getInstance()
                .OnShowing(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
    }

    // rewarded уведомление о клике
    public void OnExampleAdUnitClicked()
    {
        Channels.getInstance().SendEventClick(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_ruleId, m_yovoAdId);

        NotifierAdUnitType.getInstance()
                .OnClicked(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
    }

    // rewarded событие награждения
    public void OnExampleAdUnitRewarded()
    {
        m_isRewarded = true;

        // The scenario's m_isIgnore flag is sent with the event, as read at reward time.
        Channels.getInstance().SendEventRewarded(me_adNetworkType, me_adUnitPrice, m_ruleId, m_yovoAdId,
                ScenarioReward.getInstance().m_isIgnore);
    }

    // rewarded клоз
    public void OnExampleAdUnitClosed()
    {
        // The scenario gets a result only for rewarded impressions, so the flag passed here is
        // always true.
        if (m_isRewarded)
            ScenarioReward.getInstance().OnRewardResult(me_adNetworkType, me_adUnitPrice, m_isRewarded);

        NotifierAdUnitType.getInstance()
                .OnClosed(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);

        // Sets the status back to _NONE so the guard in Load lets the next load through.
        mc_exampleAdUnit.me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;
        // The scenario's rule index is reset after each close.
        ScenarioReward.getInstance().mc_adUnitTemplateNext.ResetRuleIndex();
    }

    // rewarded destroy
    public void OnExampleAdUnitDestroy()
    {
        // Clears the reward flag and moves the scenario on to load the next ad unit.
        m_isRewarded = false;
        ScenarioReward.getInstance().RunLoadNextAdUnit();
    }
}
