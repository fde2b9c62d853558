package com.evdanix.specialarea.model.bean;

/** One row of the member ranking ("area/rankingList"). */
public class SpecialRankingBean {
}
