/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.PreAgentWeb), written from this project's callers:
 * an AgentWeb made but not yet loading: go(url) loads the first page.
 */
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && url.length() > 0) {
            agentWeb.getUrlLoader().loadUrl(url);
        }
        return agentWeb;
    }

    public AgentWeb get() {
        return agentWeb;
    }
}
