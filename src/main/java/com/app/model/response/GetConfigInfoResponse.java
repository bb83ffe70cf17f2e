/*
 * Groups six configuration parts in one Serializable reply; only the butler part can be replaced
 * after construction.
 */
package com.app.model.response;

import com.app.model.ButlerCfg;
import com.app.model.DisturbCfg;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PushCfg;
import com.app.model.ReplyCfg;
import java.io.Serializable;

public class GetConfigInfoResponse implements Serializable {
	/**
	 * Fixed so serialized copies stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 13424040926972398L;
	private PayUrlCfg payUrlCfg;
	private OtherCfg otherCfg;
	private ReplyCfg replyCfg;
	private DisturbCfg disturbCfg;
	private ButlerCfg butlerCfg;
	private PushCfg pushCfg;

	public PayUrlCfg getPayUrlCfg() {
		return payUrlCfg;
	}

	public OtherCfg getOtherCfg() {
		return otherCfg;
	}

	public ReplyCfg getReplyCfg() {
		return replyCfg;
	}

	public DisturbCfg getDisturbCfg() {
		return disturbCfg;
	}

	public PushCfg getPushCfg() {
		return pushCfg;
	}

	public ButlerCfg getButlerCfg() {
		return butlerCfg;
	}

	/**
	 * The sole setter lets a caller store a changed butler config in this object.
	 */
	public void setButlerCfg(ButlerCfg butlerCfg) {
		this.butlerCfg = butlerCfg;
	}
}
