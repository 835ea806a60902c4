/*
 * Logs each Pandora event at info level under tag pandora_event, as the event id followed by the
 * params map's string form.
 */
package cn.com.solvovex.mhsc.sharebridge;

import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.pandora.PandoraWeb;

import java.util.Map;

/**
 * Pandora 网页上报的事件记入应用日志
 */
public class PandoraEventHandler implements PandoraWeb.EventHandler {

    @Override
    public void onEvent(String eventId, Map<String, String> params) {
        Logger.info("pandora_event", eventId + " " + params);
    }
}
