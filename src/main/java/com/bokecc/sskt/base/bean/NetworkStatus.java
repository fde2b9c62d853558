/*
 * Reports network quality as an action tag, a text rating, a delay, a packet-loss count and a
 * type; the constructor sets the action to netStatus and the rating to 一般.
 */
package com.bokecc.sskt.base.bean;

//网络状态
public class NetworkStatus {

	private String action;
	private String netState; // 网络状态
	private int delay; // 平均延时
	private int packetLost; // 丢包数
	private int type;

	public NetworkStatus() {
		action = "netStatus";
		netState = "一般";
		delay = 0;
		packetLost = 0;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getNetState() {
		return netState;
	}

	/**
	 * Counts how many of the thresholds 0, 200, 500, 800 and 1000 the delay is below and picks a
	 * rating from that count: 300 is below three, giving 好; 900 gives 差; 1000 or more gives 极差; a
	 * negative delay is below all five and gives 非常好. Only netState changes; the delay field keeps
	 * its own value.
	 */
	public void setNetState(int delay) {
		boolean bPoor = delay < 0;
		boolean bBad = delay < 200;
		boolean bCommon = delay < 500;
		boolean bGood = delay < 800;
		boolean bBetter = delay < 1000;

		int netCommon = (bPoor ? 1 : 0) + (bBad ? 1 : 0) + (bCommon ? 1 : 0) + (bGood ? 1 : 0) + (bBetter ? 1 : 0);

		switch (netCommon) {
		case 0:
			netState = "极差"; // 非常差
			break;
		case 1:
			netState = "差";
			break;
		case 2:
			netState = "一般";
			break;
		case 3:
			netState = "好";
			break;
		case 4:
			netState = "较好";
			break;
		case 5:
			netState = "非常好";
			break;
		default:
			break;

		}
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getPacketLost() {
		return packetLost;
	}

	public void setPacketLost(int packetLost) {
		this.packetLost = packetLost;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
